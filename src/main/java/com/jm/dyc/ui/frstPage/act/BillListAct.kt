/*
 * Screen that lists the bills of one contract page by page, with pull-to-refresh and load-more.
 * actionStart passes the contract id in the bundle and initData stores it. initViewAndUtil then
 * builds an adapter over the shared list and hands both to XPRefreshLoadUtil, which calls back
 * with a page number and page size. Each callback asks MyBillUtil for that page of this contract's
 * bills and feeds the JSON data object back into the refresh util. Each row shows the bill number,
 * creation time, price and a pay-state label.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.BillListBean
import com.jm.dyc.ui.frstPage.util.HouseDetailUtil
import com.jm.dyc.ui.mine.util.MyBillUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONObject

/**
 * 合同的账单列表
 */
class BillListAct : MyTitleBarActivity() {

    companion object {
        fun actionStart(context: Context, contractId: Int) {
            val bundle = Bundle()
            bundle.putInt("contractId", contractId)
            IntentUtil.intentToActivity(context, BillListAct::class.java, bundle)
        }
    }

    /**
     * Stays -1 until initData reads the id from the launch bundle.
     */
    private var contractId = -1
    private var myBillUtil: MyBillUtil? = null
    private var houseDetailUtil: HouseDetailUtil? = null
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<BillListBean>? = null
    private val list: ArrayList<BillListBean> = ArrayList()

    override fun layoutResID(): Int {
        return R.layout.activity_bill_list
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle is asserted non-null, so this screen must be started with a bundle such as
        // the one actionStart builds. A bundle without the key yields 0.
        contractId = bundle!!.getInt("contractId")
    }

    override fun initTitle() {
        setTitle(true, "账单列表")
        setStatusBarBlackFont()
    }

    override fun initViewAndUtil() {
        myBillUtil = MyBillUtil(activity)
        houseDetailUtil = HouseDetailUtil(activity)
        LayoutManagerTool.Builder(activity, findViewById<RecyclerView>(R.id.recyclerView)).canScroll(true).build().linearLayoutMgr()
        val adapter = object : BaseRecyclerAdapter<BillListBean>(activity, R.layout.item_bill_list, list) {
            override fun convert(holder: ViewHolder, bean: BillListBean, position: Int) {
                holder.getView<TextView>(R.id.tvPaymentNumber).text = bean.billNo
                holder.getView<TextView>(R.id.tvSendTime).text = bean.createTime
                // The price is shown after a yuan sign and a space; for example, price 120 gives
                // "¥ 120".
                holder.getView<TextView>(R.id.tvAllPrice).text = "¥ ${bean.price}"
                // The pay-state text and style are delegated to HouseDetailUtil, keyed by
                // bean.state.
                houseDetailUtil?.withPayStateShowTv(holder.getView(R.id.tvPayment), bean.state)
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        xpRefreshLoadUtil = XPRefreshLoadUtil(activity, findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // The lambda runs for every page the refresh util requests. In the success callback, the
        // response's data object is parsed into BillListBean rows and the refresh or load
        // animation is stopped.
        xpRefreshLoadUtil!!.startRefresh(list, adapter) { page, pageSize ->
            myBillUtil?.httpGetBillList(page, pageSize, contractId, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    xpRefreshLoadUtil?.refreshListData((obj as JSONObject).optJSONObject("data"), BillListBean::class.java)
                    xpRefreshLoadUtil?.stopRefreshLoad()
                }
            })
        }
    }

    override fun initNetLink() {
    }
}
