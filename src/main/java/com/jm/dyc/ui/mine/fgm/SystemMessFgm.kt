/*
 * Shows a paged, pull-to-refresh list of system notices with a title, the content and, for some
 * message types, a detail link. XPRefreshLoadUtil asks for a page by number and size, and
 * MyNewsUtil.httpGetNoticeList fetches it. The response's "data" object goes back to the util, and
 * the empty-state view is then toggled from the list it shares with the adapter. Tapping the
 * detail link routes by msgType through withMsgTypeIntoPage, which opens the matching screen and
 * posts MessageEvent.UNREAD_CHANGE.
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
import com.jm.dyc.bean.NoticeBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.frstPage.act.HouseDetailAct
import com.jm.dyc.ui.frstPage.act.RepairOrderAct
import com.jm.dyc.ui.mine.act.MyBillAct
import com.jm.dyc.ui.mine.util.MyNewsUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import kotlinx.android.synthetic.main.fragment_system_mess_fgm.*
import org.json.JSONObject

/*
* 系统通知
* */
class SystemMessFgm : MyTitleBarFragment() {

    private var xpRefreshLoadUtil: XPRefreshLoadUtil<NoticeBean>? = null
    private var baseRecyclerAdapter: BaseRecyclerAdapter<NoticeBean>? = null
    private val list = ArrayList<NoticeBean>();
    private var myNewsUtil: MyNewsUtil? = null;

    override fun initViewAndUtil(view: View?) {
        myNewsUtil = MyNewsUtil(activity)
    }

    override fun initNetLink() {

    }

    override fun initTitle() {
        hideTitleBar()
    }

    override fun layoutResID(): Int = R.layout.fragment_system_mess_fgm

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycelrView()
    }

    private fun initRecycelrView()  {

        xpRefreshLoadUtil = XPRefreshLoadUtil<NoticeBean>(context, refreshLayout);

        LayoutManagerTool.Builder(activity, recyclerView).build().linearLayoutMgr();

        baseRecyclerAdapter = object : BaseRecyclerAdapter<NoticeBean>(activity, R.layout.fgm_system_mess_item, list) {
            override fun convert(holder: ViewHolder, bean: NoticeBean, position: Int) {

                holder.getView<TextView>(R.id.tvTitle).text = bean.title;
                holder.getView<TextView>(R.id.tvConten).text = bean.content;

                // Types 2, 5 and 7 hide the detail link and every other type shows it. Both
                // branches set visibility because ViewHolders are reused, so a row would otherwise
                // keep the state set for an earlier notice.
                if (bean.msgType == 2||bean.msgType == 5 || bean.msgType == 7){
                    holder.getView<TextView>(R.id.tv_detail).visibility = View.GONE;
                } else {
                    holder.getView<TextView>(R.id.tv_detail).visibility = View.VISIBLE;
                }

                // The listener is attached in every case, but a GONE view cannot be tapped, so
                // only rows whose link is shown can navigate.
                holder.getView<TextView>(R.id.tv_detail).setOnClickListener(View.OnClickListener {
                    withMsgTypeIntoPage(bean.msgType,bean.ids)
                });
            }
        };
        recyclerView.adapter = baseRecyclerAdapter

        xpRefreshLoadUtil!!.startRefresh(list, baseRecyclerAdapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(pageNum: Int, pageSize: Int) {
                myNewsUtil?.httpGetNoticeList(pageNum, pageSize, object : RequestCallBack() {

                    override fun success(obj: Any?) {
                        // The callback expects a JSONObject, whose "data" object is handed to the
                        // util to be turned into NoticeBean items.
                        var data = obj as JSONObject;
                        xpRefreshLoadUtil?.refreshListData(data?.optJSONObject("data"), NoticeBean::class.java);


                        // If refreshListData leaves the list with 0 notices, llNoContent becomes
                        // VISIBLE; with one or more it is GONE.
                        llNoContent.visibility = if (list.size > 0) View.GONE else View.VISIBLE;
                        xpRefreshLoadUtil?.stopRefreshLoad();
                    }
                })
            }
        })


    }

    /*跳转相关页面*/
    fun withMsgTypeIntoPage(msgType : Int,ids : Int){

        // Types 0 and 4 both open MyBillAct without using ids, while 1 and 3 pass ids to the house
        // or repair screen. Any other type, such as 6, opens no page.
        when(msgType){
            0->{
                /*账单*/
                MyBillAct.actionStart(activity);
            }
            1->{
                /*房源*/
                HouseDetailAct.actionStart(activity,ids)
            }
            3->{
                /*报修*/
                RepairOrderAct.actionStart(activity,ids)
            }
            4->{
                /*缴费*/
                MyBillAct.actionStart(activity)
            }
        }

        // Posted after the when for every msgType, including types that open no page.
        postEvent(MessageEvent.UNREAD_CHANGE)
    }




}
