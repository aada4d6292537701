/*
 * Shows a paged, pull-to-refresh list of SmokeBean records, with an empty-state view when nothing
 * is loaded. After the view exists, initRecycelrView connects an XPRefreshLoadUtil to the shared
 * list and adapter. The util calls back with a page number and size, MyNewsUtil fetches that page,
 * and the success handler gives the response's "data" object back to the util. It then toggles
 * llNoContent and stops the refresh. Tapping a row opens SmokeMessDetailAct for that record's id
 * and posts MessageEvent.UNREAD_CHANGE.
 */
package com.jm.dyc.ui.mine.fgm

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.SmokeBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.act.SmokeMessDetailAct
import com.jm.dyc.ui.mine.util.MyNewsUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import kotlinx.android.synthetic.main.fragment_smoke_mess_fgm.*
import org.json.JSONObject

class SmokeMessFgm : MyTitleBarFragment() {

    private var xpRefreshLoadUtil: XPRefreshLoadUtil<SmokeBean>? = null
    private var baseRecyclerAdapter: BaseRecyclerAdapter<SmokeBean>? = null
    /**
     * The adapter and the refresh util are both given this same list, so the rows drawn are
     * whatever the list holds after each refreshListData call.
     */
    private val list = ArrayList<SmokeBean>();
    /**
     * Created in initViewAndUtil; the page fetch reaches it through a safe call, so while it is
     * null no request is sent.
     */
    private var myNewsUtil: MyNewsUtil? = null;

    override fun initViewAndUtil(view: View?) {
        myNewsUtil = MyNewsUtil(activity)
    }

    override fun initNetLink() {

    }

    override fun initTitle() {
        hideTitleBar()
    }

    override fun layoutResID(): Int = R.layout.fragment_smoke_mess_fgm

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic refreshLayout, recyclerView and llNoContent references resolve against the
        // fragment's view, which exists by the time onViewCreated runs.
        initRecycelrView()
    }

    private fun initRecycelrView() {

        xpRefreshLoadUtil = XPRefreshLoadUtil<SmokeBean>(context, refreshLayout);

        LayoutManagerTool.Builder(activity, recyclerView).build().linearLayoutMgr();

        baseRecyclerAdapter = object : BaseRecyclerAdapter<SmokeBean>(activity, R.layout.fgm_smoke_mess_item, list) {
            override fun convert(holder: ViewHolder, bean: SmokeBean, position: Int) {

                holder.getView<TextView>(R.id.tvTitle).text = bean.name;
                holder.getView<TextView>(R.id.tvNameAndPhone).text = bean.tenantName +" " +  bean.tenantMobile;
                holder.getView<TextView>(R.id.tvAddress).text = bean.address;

                holder.setOnRootClickListener(View.OnClickListener {
                    SmokeMessDetailAct.actionStart(this@SmokeMessFgm.context,bean.id);
                    postEvent(MessageEvent.UNREAD_CHANGE);
                });
            }
        };
        recyclerView.adapter = baseRecyclerAdapter

        xpRefreshLoadUtil!!.startRefresh(list, baseRecyclerAdapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(pageNum: Int, pageSize: Int) {
                myNewsUtil?.httpGetSmokeList(pageNum, pageSize, object : RequestCallBack() {

                    override fun success(obj: Any?) {
                        // The callback expects a JSONObject, whose "data" object is handed to the
                        // util to be turned into SmokeBean items.
                        var data = obj as JSONObject;
                        xpRefreshLoadUtil?.refreshListData(data?.optJSONObject("data"), SmokeBean::class.java);

                        // Read after refreshListData so it reflects the list that call updated;
                        // for example, an empty first page leaves size 0 and shows llNoContent,
                        // while one record hides it.
                        llNoContent.visibility = if (list.size > 0) View.GONE else View.VISIBLE;

                        xpRefreshLoadUtil?.stopRefreshLoad();
                    }
                })
            }
        })


    }

}
