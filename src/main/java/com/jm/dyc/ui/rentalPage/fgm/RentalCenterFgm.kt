package com.jm.dyc.ui.rentalPage.fgm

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
import com.jm.dyc.bean.RentalCenterBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.main.util.RentalCenterUtil
import com.jm.dyc.ui.rentalPage.act.RentalCenterDetailAct
import com.jm.dyc.utils.xp.XPRefreshLoadUtil

import org.json.JSONObject

/**
 * 租房中心：资讯列表
 */
class RentalCenterFgm : MyTitleBarFragment() {

    private var rentalCenterUtil: RentalCenterUtil? = null
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<RentalCenterBean>? = null
    private val list = ArrayList<RentalCenterBean>()

    override fun layoutResID(): Int = R.layout.fragment_rental_center

    override fun initTitle() {
        hideTitleBar()
    }

    override fun initViewAndUtil(view: View?) {
        rentalCenterUtil = RentalCenterUtil(activity)
    }

    override fun initNetLink() {
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        xpRefreshLoadUtil = XPRefreshLoadUtil(context, requireView().findViewById(R.id.refreshLayout))
        LayoutManagerTool.Builder(activity, requireView().findViewById(R.id.recyclerView)).build().linearLayoutMgr()
        val adapter = object : BaseRecyclerAdapter<RentalCenterBean>(activity, R.layout.fgm_notice_mess_item, list) {
            override fun convert(holder: ViewHolder, bean: RentalCenterBean, position: Int) {
                GlideUtil.loadImage(activity, bean.image, R.drawable.zwzx_pic_zx, holder.getView<ImageView>(R.id.ivImage))
                holder.getView<TextView>(R.id.tv_title).text = bean.title
                holder.getView<TextView>(R.id.tvContent).text = bean.desc
                holder.getView<TextView>(R.id.tvTime).text = bean.createTime
                holder.setOnRootClickListener(View.OnClickListener {
                    RentalCenterDetailAct.actionStart(context, bean.id)
                    postEvent(MessageEvent.UNREAD_CHANGE)
                })
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(pageNumber: Int, pageSize: Int) {
                rentalCenterUtil?.httpGetRentalCenterList(pageNumber, pageSize, object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        xpRefreshLoadUtil?.refreshListData((obj as JSONObject).optJSONObject("data"), RentalCenterBean::class.java)
                        requireView().findViewById<LinearLayout>(R.id.llNoContent).visibility = if (list.size > 0) View.GONE else View.VISIBLE
                        xpRefreshLoadUtil?.stopRefreshLoad()
                    }
                })
            }
        })
    }
}
