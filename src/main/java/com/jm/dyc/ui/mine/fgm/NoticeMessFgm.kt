/*
 * Shows a paged, pull-to-refresh list of announcements loaded through MyNewsUtil. initRecycelrView
 * binds an adapter and an XPRefreshLoadUtil to one shared list. When the util asks for a page, the
 * response's "data" object goes back to the util, the empty-state view is toggled by the list's
 * size, and the refresh indicator is stopped. Tapping a row opens its detail screen and posts
 * UNREAD_CHANGE.
 */
package com.jm.dyc.ui.mine.fgm

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.image.GlideUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.AnnounceBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.act.NoticeMessDetailAct
import com.jm.dyc.ui.mine.util.MyNewsUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil

import org.json.JSONObject

class NoticeMessFgm : MyTitleBarFragment() {

    private var myNewsUtil:MyNewsUtil? = null
    private var baseRecyclerAdapter:BaseRecyclerAdapter<AnnounceBean>? = null
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<AnnounceBean>? = null

    override fun initTitle() {
        hideTitleBar()
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_notice_fgm
    }

    override fun initNetLink() {
    }

    override fun initViewAndUtil(view: View?) {
        myNewsUtil = MyNewsUtil(activity)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycelrView()
    }

    /**
     * Shared by the adapter and xpRefreshLoadUtil. Its size after each refresh decides whether the
     * empty-state view shows.
     */
    private val list = ArrayList<AnnounceBean>()
    private fun initRecycelrView() {
        xpRefreshLoadUtil = XPRefreshLoadUtil(context,
            requireView().findViewById(R.id.refreshLayout))

        LayoutManagerTool.Builder(activity,
        requireView().findViewById(R.id.recyclerView))
            .build()
            .linearLayoutMgr()

        baseRecyclerAdapter = object: BaseRecyclerAdapter<AnnounceBean>(activity,
            R.layout.fgm_notice_mess_item, list){
            override fun convert(holder: ViewHolder, bean: AnnounceBean, position: Int) {
                // Passes a default drawable to GlideUtil together with the announcement's image
                // URL.
                GlideUtil.loadImage(activity, bean.image, R.drawable.zwzx_pic_zx,
                    holder.getView<ImageView>(R.id.ivImage))
                holder.getView<TextView>(R.id.tv_title).text = bean.title
                holder.getView<TextView>(R.id.tvContent).text = bean.desc
                holder.getView<TextView>(R.id.tvTime).text = bean.createTime
                // Each tap opens the detail screen for this row's id, then posts UNREAD_CHANGE as
                // an event.
                holder.setOnRootClickListener(View.OnClickListener {
                    NoticeMessDetailAct.actionStart(context, bean.id)
                    postEvent(MessageEvent.UNREAD_CHANGE)
                })
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = baseRecyclerAdapter

        // The util supplies the page number and size, and each page is fetched with
        // httpGetRentalCenterList.
        xpRefreshLoadUtil!!.startRefresh(list, baseRecyclerAdapter,
            object : XPRefreshLoadUtil.RefreshLoadCallBack{
                override fun httpListRecord(pageNumber: Int, pageSize: Int) {
                    myNewsUtil?.httpGetRentalCenterList(pageNumber, pageSize, object : RequestCallBack() {
                        override fun success(obj: Any?) {
                            val jsonObject = obj as JSONObject
                            xpRefreshLoadUtil?.refreshListData(jsonObject.optJSONObject("data"), AnnounceBean::class.java)
                            // This check runs after refreshListData has handled the page: an empty
                            // list shows llNoContent, and any rows hide it.
                            requireView().findViewById<LinearLayout>(R.id.llNoContent).visibility = if (list.size>0) View.GONE else View.VISIBLE
                            xpRefreshLoadUtil?.stopRefreshLoad()
                        }

                    })
                }
            })
    }
}
