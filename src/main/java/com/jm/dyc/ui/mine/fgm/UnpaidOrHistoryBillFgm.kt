/*
 * Shows a pull-to-refresh, paged list of bills, either unpaid or history according to the "mStyle"
 * int in the fragment's bundle, and lets the user send a payment reminder or record an offline
 * payment for a bill. initData stores mStyle and initViewAndUtil creates MyBillUtil. onViewCreated
 * then calls initRecycelrView, which binds an adapter over the shared `list` and hands paging to
 * XPRefreshLoadUtil. That helper's callback fetches pages through httpGetMyBillList and feeds the
 * "data" object back through refreshListData. Each row builds its own two-column grid of extra
 * fees, and a successful offline payment reloads page one through list().
 */
package com.jm.dyc.ui.mine.fgm

import android.app.Dialog
import android.os.Bundle
import android.text.Spanned
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.tools.utils.TextSetColorAndClickUtil
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.BillOtherFee
import com.jm.dyc.bean.MyBillBean
import com.jm.dyc.ui.mine.act.MyWalletAct
import com.jm.dyc.ui.mine.util.MyBillUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.jm.dyc.widget.dialog.BillGiveMoneyDialog
import org.json.JSONObject
import java.math.BigDecimal

class UnpaidOrHistoryBillFgm : MyTitleBarFragment(), View.OnClickListener {

    /**
     * UNPAID_BILL and HISTORY_BILL are the values mStyle takes and forwards to httpGetMyBillList;
     * only HISTORY_BILL is compared directly, so any other value hides the detail button as for
     * unpaid bills.
     */
    companion object {
        public val UNPAID_BILL = 0
        public var HISTORY_BILL = 1
    }

    /**
     * 业务逻辑
     */
    var myBillUtil: MyBillUtil? = null

    /**
     * 0 未还   1 历史
     */
    var mStyle = UNPAID_BILL

    /**
     * Every network call below checks myBillUtil for null first, so no request is sent before this
     * assignment has run.
     */
    override fun initViewAndUtil(view: View?) {
        myBillUtil = MyBillUtil(activity)
    }

    /**
     * getView()!! throws if the fragment has no view, which cannot happen once super.onViewCreated
     * has run with a view; initRecycelrView reads mStyle here, so it must already be set by then.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<Button>(R.id.btnLookDetailed).setOnClickListener(this)
        initRecycelrView()
    }

    override fun initTitle() {
        hideTitleBar()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle must not be null or this throws; a missing "mStyle" key makes getInt return
        // 0, which equals UNPAID_BILL.
        mStyle = bundle!!.getInt("mStyle")
    }

    /**
     * Empty because loading is driven by the RefreshLoadCallBack registered in initRecycelrView,
     * not from here.
     */
    override fun initNetLink() {

    }

    override fun layoutResID(): Int {
        return R.layout.fragment_unpaid_bill_fgm
    }

    var xpRefreshLoadUtil: XPRefreshLoadUtil<MyBillBean>? = null
    /**
     * This list is passed both to the adapter and to startRefresh; the empty-view checks read
     * list.size right after refreshListData, so that call is expected to fill this same instance.
     */
    val list = arrayListOf<MyBillBean>()
    private var baseRecyclerAdapter: BaseRecyclerAdapter<MyBillBean>? = null

    private fun initRecycelrView() {
        //历史的时候显示查看详说明细按钮
        view!!.findViewById<Button>(R.id.btnLookDetailed).visibility =
            if (mStyle == HISTORY_BILL) View.VISIBLE else View.GONE
        // The helper wraps the refreshLayout view and later drives paging through httpListRecord.
        xpRefreshLoadUtil = XPRefreshLoadUtil(context, view!!.findViewById(R.id.refreshLayout))
        LayoutManagerTool.Builder(activity, view!!.findViewById(R.id.recyclerView)).build().linearLayoutMgr()
        // Rows are recycled, so every optional block below sets its visibility in both branches
        // rather than only hiding or only showing.
        baseRecyclerAdapter = object : BaseRecyclerAdapter<MyBillBean>(
            activity, R.layout.fgm_unpaid_bill_item, list
        ) {
            override fun convert(
                holder: ViewHolder,
                bean: MyBillBean,
                position: Int
            ) {
                holder.getView<TextView>(R.id.tvRoom).text = bean.resourceName
                val contact = "租客：${bean.realName}       电话：${bean.mobile}"
                // The span covers the text after the last full-width colon, which is the phone
                // number, and colours it; the null argument passes no click handler.
                TextSetColorAndClickUtil.setColorAndClick(
                    holder.getView<TextView>(R.id.tvContact),
                    contact,
                    contact.lastIndexOf("：") + 1,
                    contact.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                    resources.getColor(R.color.color4185FF),
                    null
                )
                // The group is GONE only when both amounts are 0.0; if one of them is zero, that
                // column becomes INVISIBLE so the other keeps its position. For example, rent
                // 1500.0 with deposit 0.0 shows "1500.0元" and hides both the deposit column and
                // the view_rent divider.
                if (bean.rent == 0.0 && bean.deposit == 0.0) {
                    holder.getView<LinearLayout>(R.id.ll_rent_deposit).visibility = View.GONE
                } else {
                    holder.getView<LinearLayout>(R.id.ll_rent_deposit).visibility = View.VISIBLE
                    // The divider is reset to VISIBLE before the two checks, so a recycled row
                    // that hid it for an earlier bill shows it again when both amounts are
                    // non-zero.
                    holder.getView<View>(R.id.view_rent).visibility = View.VISIBLE
                    if (bean.rent == 0.0) {
                        holder.getView<LinearLayout>(R.id.ll_rent).visibility = View.INVISIBLE
                        holder.getView<View>(R.id.view_rent).visibility = View.INVISIBLE
                    } else {
                        holder.getView<LinearLayout>(R.id.ll_rent).visibility = View.VISIBLE
                        holder.getView<TextView>(R.id.tvRent).text = "${bean.rent}元"
                    }
                    if (bean.deposit == 0.0) {
                        holder.getView<LinearLayout>(R.id.ll_deposit).visibility = View.INVISIBLE
                        holder.getView<View>(R.id.view_rent).visibility = View.INVISIBLE
                    } else {
                        holder.getView<LinearLayout>(R.id.ll_deposit).visibility = View.VISIBLE
                        holder.getView<TextView>(R.id.tvDeposit).text = "${bean.deposit}"
                    }
                }
                // The water rows are hidden only when both readings are zero. Otherwise usage is
                // this reading minus last rounded to two places, e.g. 125.0 - 120.0 shows "5.0吨"
                // and 125.3 - 120.1 shows "5.2吨".
                if (bean.thisWaterReading == 0.0 && bean.lastWaterReading == 0.0) {
                    holder.getView<LinearLayout>(R.id.ll_water_charge).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_water_rate).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_water_reading).visibility = View.GONE
                } else {
                    holder.getView<LinearLayout>(R.id.ll_water_charge).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_water_rate).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_water_reading).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tvWaterCharge).text = "${bean.waterCharge}元"
                    holder.getView<TextView>(R.id.tvWaterDosageMoth).text = "${BigDecimal(bean.thisWaterReading - bean.lastWaterReading).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}吨"
                    holder.getView<TextView>(R.id.tvWaterRate).text = "${bean.waterRate}元/吨"
                    holder.getView<TextView>(R.id.tvWaterLastMothNum).text = "${bean.lastWaterReading}吨"
                    holder.getView<TextView>(R.id.tvWaterCurrMothNum).text = "${bean.thisWaterReading}吨"
                }
                // The electricity rows follow the water rule: they are hidden only if both
                // readings are 0.0. Otherwise usage is this reading minus last, rounded half-up to
                // two places, e.g. 3560.5 - 3400.0 shows "160.5kw·h".
                if (bean.thisElectricityReading == 0.0 && bean.lastElectricityReading == 0.0) {
                    holder.getView<LinearLayout>(R.id.ll_electric_charge).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_electric_rate).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_electric_reading).visibility = View.GONE
                } else {
                    holder.getView<LinearLayout>(R.id.ll_electric_charge).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_electric_rate).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_electric_reading).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tvElectCharge).text = "${bean.electricityCharge}元"
                    holder.getView<TextView>(R.id.tvElectDosageMoth).text = "${BigDecimal(bean.thisElectricityReading - bean.lastElectricityReading).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}kw·h"
                    holder.getView<TextView>(R.id.tvElectRate).text = "${bean.electricityRate}元/kw·h"
                    holder.getView<TextView>(R.id.tvElectLastMothNum).text = "${bean.lastElectricityReading}kw·h"
                    holder.getView<TextView>(R.id.tvElectCurrMothNum).text = "${bean.thisElectricityReading}kw·h"
                }
                holder.getView<TextView>(R.id.tvAllPrice).text = "¥ ${bean.price}"
                // withPayStateShowTv sets both the label and its colour from the same state code
                // that decides the buttons below.
                withPayStateShowTv(holder.getView<TextView>(R.id.tvPayment), bean.state)
                holder.getView<TextView>(R.id.tvSendTime).text = bean.createTime
                // An empty payTime clears the line, so a recycled row shows no earlier bill's time.
                if (!StringUtil.isEmpty(bean.payTime)) {
                    holder.getView<TextView>(R.id.tvPaymentTime).text = "${bean.payTime}"
                } else {
                    holder.getView<TextView>(R.id.tvPaymentTime).text = ""
                }
                holder.getView<TextView>(R.id.tvPaymentNumber).text = bean.billNo
                // State 1 hides the divider and both action buttons; llCallOrRemove is shown only
                // for state 0, so for state 2 it is GONE even though the buttons themselves are
                // set VISIBLE.
                holder.getView<View>(R.id.vLine)?.visibility = if (bean.state == 1) View.GONE else View.VISIBLE
                holder.getView<Button>(R.id.btn_call_payment)?.visibility =
                    if (bean.state == 1) View.GONE else View.VISIBLE
                holder.getView<Button>(R.id.btnGiveMoney)?.visibility =
                    if (bean.state == 1) View.GONE else View.VISIBLE
                holder.getView<LinearLayout>(R.id.llCallOrRemove)?.visibility =
                    if (bean.state == 0) View.VISIBLE else View.GONE
                // The fee grid is rebuilt on every bind, so a recycled row never shows another
                // bill's fees.
                subFreeRecyclerView(holder, bean)
                // The listeners are replaced on every bind so that each captures the bean now
                // bound; a recycled row therefore acts on the bill it currently shows.
                holder.getView<Button>(R.id.btn_call_payment)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            showRequirementOrderDialog(bean)
                        }
                    })
                holder.getView<Button>(R.id.btnGiveMoney).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The bill's id is what gets sent to httpIsOfflinePay as its
                            // contractId parameter.
                            showBillGiveMoney(bean.id)
                        }
                    }
                )
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter =
            baseRecyclerAdapter
        // XPRefreshLoadUtil calls httpListRecord with the page and page size it wants; the
        // response is handed back to the same helper, which updates the list and adapter.
        xpRefreshLoadUtil!!.startRefresh(list, baseRecyclerAdapter,
            object : XPRefreshLoadUtil.RefreshLoadCallBack {
                override fun httpListRecord(page: Int, pageSize: Int) {
                    if (myBillUtil != null) {
                        myBillUtil!!.httpGetMyBillList(
                            page, pageSize, mStyle,
                            object : RequestCallBack() {
                                override fun success(obj: Any?) {
                                    // The success payload is cast straight to JSONObject, so any
                                    // other type throws ClassCastException here.
                                    val jsonOBJ: JSONObject = obj as JSONObject
                                    if (xpRefreshLoadUtil != null) {
                                        xpRefreshLoadUtil!!.refreshListData(
                                            jsonOBJ.optJSONObject("data")
                                            , MyBillBean::class.java)
                                    }
                                    // The empty placeholder appears only when the list holds no
                                    // bills after this page has been merged.
                                    view!!.findViewById<LinearLayout>(R.id.llNoContent)
                                        .visibility = if (list.size > 0)
                                        View.GONE else View.VISIBLE
                                    xpRefreshLoadUtil?.stopRefreshLoad()
                                }

                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Refetches page 1 with 10 items for the current mStyle and passes true as refreshListData's
     * extra argument, then updates the empty view and stops the spinner just as the paging
     * callback does; showBillGiveMoney calls it after a payment request returns.
     */
    fun list() {
        if (myBillUtil != null) {
            myBillUtil!!.httpGetMyBillList(
                1, 10, mStyle,
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        val jsonOBJ: JSONObject = obj as JSONObject
                        if (xpRefreshLoadUtil != null) {
                            xpRefreshLoadUtil!!.refreshListData(
                                jsonOBJ.optJSONObject("data")
                                , MyBillBean::class.java, true)
                        }
                        view!!.findViewById<LinearLayout>(R.id.llNoContent)
                            .visibility = if (list.size > 0)
                            View.GONE else View.VISIBLE
                        xpRefreshLoadUtil?.stopRefreshLoad()
                    }

                }
            )
        }
    }

    //线下缴费
    fun showBillGiveMoney(contractId: Int) {
        // The dialog is shown before its click handler is set; the request only goes out when
        // viewClick fires.
        val dialog = BillGiveMoneyDialog(activity)
        dialog.show()
        dialog.setViewClick(object : BillGiveMoneyDialog.ViewClick {
            override fun viewClick(v: View?) {
                if (myBillUtil != null) {
                    myBillUtil!!.httpIsOfflinePay(
                        contractId,
                        object : RequestCallBack() {
                            override fun success(obj: Any?) {
                                val jsonObject = obj as JSONObject
                                // The toast appears only when "code" is 1, but the list reloads on
                                // any success callback so the row's state matches the server.
                                if (jsonObject.optInt("code") == 1) showToast("已线下缴费成功")
                                list()
                            }
                        })
                }
            }
        })
    }

    //订单适应内部的明细
    fun subFreeRecyclerView(holder: ViewHolder, subBean: MyBillBean) {
        val subFreeRecyclerView =
            holder.getView<NoScrollRecyclerView>(R.id.rl_other_free)
        val list = java.util.ArrayList<BillOtherFee>()
        list.clear()
        list.addAll(subBean.billOtherFeeList)
        // Nested scrolling is turned off so scroll gestures go to the outer bill list rather than
        // this inner grid.
        subFreeRecyclerView.isNestedScrollingEnabled = false
        LayoutManagerTool.Builder(activity, subFreeRecyclerView).size(2).canScroll(true)
            .build().gridLayoutMgr()
        val subAdapter: BaseRecyclerAdapter<BillOtherFee> = object : BaseRecyclerAdapter<BillOtherFee>(
            activity, R.layout.item_other_free, list
        ) {
            override fun convert(
                holder: ViewHolder,
                bean: BillOtherFee,
                position: Int
            ) {
                // Odd positions are the second column of the two-wide grid, e.g. positions 1 and
                // 3, and show the centre divider.
                if (position % 2 != 0) {
                    holder.getView<View>(R.id.view_center).setVisibility(View.VISIBLE)
                }
                holder.getView<TextView>(R.id.tv_other_name).setText(bean.name)
                holder.getView<TextView>(R.id.tv_other_value).setText(bean.price.toString() + "元")
            }
        }
        subFreeRecyclerView.adapter = subAdapter
        // The adapter is new on each bind, and this call makes it draw the copied fees right away.
        subAdapter.notifyDataSetChanged()
    }

    //显示催缴费对货单
    fun showRequirementOrderDialog(bean: MyBillBean) {
        // The left button only closes the dialog. The right one sends httpCallBill for this bill
        // and closes the dialog only in the success callback, so it stays open otherwise.
        val dialog =
            MySpecificDialog.Builder(activity).strMessage("确认发送催缴费单吗？")
                .strLeft("取消").strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onRightBtnFun(dialog: Dialog?) {
                        if (myBillUtil != null) {
                            myBillUtil!!.httpCallBill(
                                bean.id, object : RequestCallBack() {
                                    override fun success(obj: Any?) {
                                        dialog?.dismiss()
                                    }

                                })
                        }
                    }

                }).buildDialog()
        dialog.showDialog()
    }

    //订单状态的设置
    fun withPayStateShowTv(tvState: TextView, state: Int) {
        if (state == 0) {
            tvState.text = "未缴清"
            ColorUtil.setTextColor(tvState, R.color.colorFF1C1C)
        } else {
            if (state == 2) {
                tvState.text = "已线下缴清"
            } else {
                tvState.text = "已缴清"
            }
            ColorUtil.setTextColor(tvState, R.color.color4185FF)
        }
    }

    /**
     * Only btnLookDetailed is handled; it opens MyWalletAct, and that button is visible only in
     * the history style.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLookDetailed -> {
                MyWalletAct.actionStart(activity)
            }
        }
    }
}
