/*
 * Shows a paged, pull-to-refresh list of wallet payment records, filtered by a page type and a
 * time that are both read from the fragment's arguments. initRecyclerView binds an adapter and an
 * XPRefreshLoadUtil to one shared list. Whenever the util asks for a page, withTypeGetHttpData
 * requests it through MyBankUtil and hands the JSON "data" object back to the util. A
 * SELECT_ORDER_TIME_SUCCESS event replaces the time filter and triggers a reload.
 */
package com.jm.dyc.ui.mine.fgm

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.DateUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.PayOrderBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.util.MyBankUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil

import org.json.JSONObject

class MyWalletFgm : MyTitleBarFragment(), View.OnClickListener {

    private var adapter: BaseRecyclerAdapter<PayOrderBean>? = null

    /**
     * Page type from the arguments. It stays -1 until initData runs, and only INCOME_PAGE changes
     * the pay type that is requested.
     */
    private var type: Int = -1
    /**
     * Time filter sent with every record request. It is set from the arguments and later replaced
     * by the time-selection event.
     */
    private var currentTime: String = ""

    companion object {
        val ALL_PAGE = -1
        val RECORD_PAGE = 1
        val INCOME_PAGE = 3
    }

    private var myBankUtil: MyBankUtil? = null
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<PayOrderBean>? = null

    override fun initViewAndUtil(view: View?) {
        myBankUtil = MyBankUtil(activity)
    }

    override fun initTitle() {
        hideTitleBar()
    }

    override fun layoutResID(): Int = R.layout.fragment_my_wallet_fgm

    override fun initNetLink() {

    }

    override fun onClick(v: View?) {
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    /**
     * Backing list shared by the adapter and xpRefreshLoadUtil, so the rows the util loads appear
     * through this adapter.
     */
    private val list: ArrayList<PayOrderBean> = ArrayList()
    private fun initRecyclerView() {
        xpRefreshLoadUtil = XPRefreshLoadUtil(
                activity,
                requireView().findViewById(R.id.refreshLayout))

        LayoutManagerTool.Builder(
                activity,
                requireView().findViewById(R.id.recyclerView)
        ).canScroll(true)
                .build()
                .linearLayoutMgr()

        adapter = object : BaseRecyclerAdapter<PayOrderBean>(
                activity,
                R.layout.item_my_wallet,
                list) {
            override fun convert(holder: ViewHolder, bean: PayOrderBean, position: Int) {
                withGenreShowIcon(bean.genre, holder.getView(R.id.tv_icom))

                holder.getView<TextView>(R.id.tv_title).text = bean.name
                holder.getView<TextView>(R.id.tv_time).text = DateUtil.formatStringPayOrder(bean.createTime)

                val remark = bean.remark
                // An empty remark is shown as a blank line rather than the raw value.
                holder.getView<TextView>(R.id.tv_reamark).text = if (StringUtil.isEmpty(remark)) "" else remark

                // Genre 0 is shown as a gain and any other genre as a loss. For example, price
                // 12.5 shows "+12.5" for genre 0 and "-12.5" for genre 1.
                if (bean.genre==0) {
                    holder.getView<TextView>(R.id.tv_price).text = "+${bean.price}"
                } else {
                    holder.getView<TextView>(R.id.tv_price).text = "-${bean.price}"
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The util calls back with the page number and size it wants, and every page request goes
        // through withTypeGetHttpData.
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(pageNumber: Int, pageSize: Int) {
                withTypeGetHttpData(pageNumber, pageSize)
            }
        })
    }

    /**
     * Only genres 0 and 1 set an icon; any other value leaves the TextView unchanged.
     */
    private fun withGenreShowIcon(genre: Int, tvIcon: TextView) {
        if (genre == 0) {//1:支出  0:收入
            tvIcon.setBackgroundResource(R.drawable.wdqb_pic_shou)
            tvIcon.text = "收"
        } else if (genre == 1) {
            tvIcon.setBackgroundResource(R.drawable.wdqb_pic_zhichu)
            tvIcon.text = "支"
        }
    }

    /**
     * For example, type 3 (INCOME_PAGE) sends payType 0, while type 1 or -1 sends payType -1. The
     * type itself is also sent unchanged.
     */
    private fun withTypeGetHttpData(pageNumber: Int, pageSize: Int) {
        // income page requests genre 0 only, other pages request all genres
        val payType = if (type == INCOME_PAGE) 0 else -1

        myBankUtil?.httpGetPayRecordData(pageNumber, pageSize, type, payType, currentTime, object : RequestCallBack() {
            override fun success(obj: Any?) {
                val jsonBean = obj as JSONObject
                // The list is refreshed from the response's "data" object before the refresh/load
                // indicator is stopped.
                xpRefreshLoadUtil?.refreshListData(jsonBean.optJSONObject("data"), PayOrderBean::class.java)
                xpRefreshLoadUtil?.stopRefreshLoad()
            }
        })
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // The arguments must be present, because a null bundle throws here.
        currentTime = bundle!!.getString("time")
        type = bundle.getInt("type")
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        if (event != null && event.id==MessageEvent.SELECT_ORDER_TIME_SUCCESS) {
            // The first element of the event message is taken as the new time string, so the
            // reload that follows requests records for that time.
            currentTime = event.message[0] as String
            xpRefreshLoadUtil?.reloadListData()
        }
    }
}
