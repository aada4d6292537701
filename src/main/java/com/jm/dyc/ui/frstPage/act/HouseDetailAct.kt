/*
 * Shows the full detail of one rental house, fetched from the server by houseId, and offers the
 * landlord's actions on it: contract, bills, repair orders, meters, tenants, fault state and
 * renewal. actionStart puts the id in a Bundle, and initData reads it back. initViewAndUtil builds
 * the helper objects and routes most clicks to onClick. onResume, pull-to-refresh, several action
 * callbacks and a set of MessageEvent ids all call httpGetHouseDetailData, which replaces
 * houseDetailBean and redraws every section through initUi. Click handlers and dialogs read that
 * shared houseDetailBean and the isOpen auto-send flag, so most actions assume a detail has
 * already been loaded.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.entity.Media
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.core.common.widget.toast.MyToast
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.BillListBean
import com.jm.dyc.bean.HouseDetailBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.listener.MethodCallBack
import com.jm.dyc.ui.frstPage.util.HouseDetailUtil
import com.jm.dyc.ui.mine.util.MyBillUtil
import com.jm.dyc.ui.mine.util.MyContractUtil
import com.jm.dyc.ui.mine.util.RepairOrderUtil
import com.jm.dyc.utils.PhotoUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.jm.dyc.widget.dialog.BillGiveMoneyDialog
import com.jm.dyc.widget.dialog.CallPhoneDialog
import com.jm.dyc.widget.dialog.SelectAddressDialogTest
import com.jm.dyc.widget.dialog.SelectPhotoStyleDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.File

import org.json.JSONObject

/**
 * 房源的详情界面
 */
class HouseDetailAct : MyTitleBarActivity(), View.OnClickListener {

    /**
     * Created on first use in showCallPhoneDialog and then reused; its phone number is set again
     * before each show.
     */
    private var callPhoneDialog: CallPhoneDialog? = null
    private var testAdapter: BaseRecyclerAdapter<Any>? = null
    /**
     * Used only by changeRepairOrderState to move the shown repair order to its next state.
     */
    var repairOrderUtil: RepairOrderUtil? = null
    private var selectAddressDialogTest: SelectAddressDialogTest? = null
    /**
     * Handles all bill requests made here: urging a bill, looking up unpaid bills, checking for a
     * first bill or a monthly send, and sending a bill.
     */
    var myBillUtil: MyBillUtil? = null
    var myContractUtil: MyContractUtil? = null
    companion object {
        /**
         * Compared with currentOperateType in onActivityResult to pick which image slot a returned
         * picture is for.
         */
        val CARD_TOP = 1
        val CARD_BOTTOM = 2

        /**
         * The key "houseId" must match the one initData reads; the id selects which house
         * httpGetHouseDetailData loads.
         */
        fun actionStart(context: Context, houseId: Int) {
            val bundle = Bundle()
            bundle.putInt("houseId", houseId)
            IntentUtil.intentToActivity(context, HouseDetailAct::class.java, bundle)
        }

    }

    override fun layoutResID(): Int {
        return R.layout.activity_house_detail
    }

    /**
     * Runs once while the screen is set up. It creates the helpers bound to this activity and
     * caches tvSetAutoSend so that withAutoSendStateSelectBtnUi can change its drawable later.
     * Every listed view shares the activity's onClick dispatcher; only the payment button and
     * tv_no_continue_rental get listeners of their own. No data is loaded here, because the first
     * fetch comes from onResume.
     */
    override fun initViewAndUtil() {
        houseDetailUtil = HouseDetailUtil(getActivity())
        photoUtil = PhotoUtil(getActivity())
        myContractUtil = MyContractUtil(getActivity())
        myBillUtil = MyBillUtil(getActivity())
        repairOrderUtil = RepairOrderUtil(getActivity())
        // Starts out empty; onActivityResult replaces it with the picker's result list.
        selectPic = ArrayList()
        tvSetAutoSend = findViewById(R.id.tv_auto_send)
        findViewById<TextView>(R.id.tv_phone).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_send_order).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_auto_send).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_relieve).setOnClickListener(this)
        findViewById<Button>(R.id.tv_requement_money).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_delete_house).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_set_fault_house).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_apply_device).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_look_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bill_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_guest).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_repair_order_more).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_relative_renter).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_finish_rental_info).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_modify_free).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_repeat_send_order).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_continue_rental).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_house_name).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_relieve_fault).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_repair_state).setOnClickListener(this)
        // The tenant adapter is attached before any data arrives, so initUi only has to refill
        // list and notify it.
        initRecyclerView()
        setRefreshListener()

        // Taps are ignored until a fetched detail holds a bill; the bill's id is what is passed on
        // as the dialog's contractId argument.
        findViewById<Button>(R.id.btn_call_payment_1).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if(houseDetailBean == null || houseDetailBean!!.bill == null)return
                showBillGiveMoney(houseDetailBean!!.bill.id)
            }
        })

        //解除续约
        findViewById<TextView>(R.id.tv_no_continue_rental).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                disRenewal()
            }
        })
    }

    /**
     * A new BillGiveMoneyDialog is built on every call. Its click handler, which gets this
     * activity and the id, is attached only after show().
     */
    private fun showBillGiveMoney(contractId: Int) {
        var dialog = BillGiveMoneyDialog(getActivity())
        dialog.show()
        dialog.setViewClick(BillGiveMoneyViewClick(this, contractId))
    }


    //设置刷新，加载
    var houseId = -1
    /**
     * Wraps the SmartRefreshLayout; its callback is the only place pull-to-refresh reloads the
     * detail.
     */
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<Any>? = null
    /**
     * Passed to startRefresh together with testAdapter. Nothing in this class adds to it, because
     * the detail is drawn straight into views from houseDetailBean.
     */
    private val testList: MutableList<Any> = ArrayList()
    /**
     * 设置刷新，加载
     */
    private fun setRefreshListener() {
        xpRefreshLoadUtil = XPRefreshLoadUtil(getActivity(), findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        xpRefreshLoadUtil?.startRefresh(testList, testAdapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            // page and totalCount are not used: each pull refetches the whole detail for houseId.
            // stopRefreshLoad runs right after the request is issued, so the spinner does not wait
            // for the response.
            override fun httpListRecord(page: Int, totalCount: Int) {
                httpGetHouseDetailData()
                xpRefreshLoadUtil?.stopRefreshLoad()
            }
        })
        // The detail is a single record with no pages, so loading more on scroll is switched off.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadmore(false)
    }

    /**
     * The last detail the server returned. It is null until the first successful fetch and is
     * replaced as a whole on each later fetch; click handlers and dialogs read it, and
     * changeRepairOrderState also edits it in place.
     */
    var houseDetailBean: HouseDetailBean? = null
    var houseDetailUtil: HouseDetailUtil? = null

    /**
     * The common reload path. It is called from onResume, pull-to-refresh, disRenewal,
     * relieveFaultHouse, the set-fault dialog and onEventCallBack. Nothing happens if
     * houseDetailUtil is still null. On success the reply is cast to JSONObject, its "data" object
     * is parsed into houseDetailBean, and initUi redraws every section from it.
     */
    fun httpGetHouseDetailData(){
        houseDetailUtil?.let {
            it.httpGetHouseDetai(houseId, object : RequestCallBack(){
                override fun success(obj: Any?) {
                    val json  = obj as JSONObject
                    houseDetailBean = GsonUtil.gsonToBean<HouseDetailBean>(json.optJSONObject("data"), HouseDetailBean::class.java)
                    // initUi returns at once if parsing left houseDetailBean null, so the screen
                    // then keeps what it showed before.
                    initUi()
                }
            })

        }
    }

    //解除续约
    private fun disRenewal() {
        // renewalId comes from the fetched detail, so nothing is sent before the first load.
        if(houseDetailBean == null) return
        houseDetailUtil?.let {
            it.disRenewal(houseDetailBean!!.renewalId, object : RequestCallBack(){
                override fun success(obj: Any?) {
                    val json = obj as JSONObject
                    // A code of 1 shows the "release succeeded" toast; any other code shows the
                    // server's desc text. Both cases then refetch, so the renewal buttons follow
                    // what the server now reports.
                    if(json.optInt("code")==1) {
                        showToast("解除成功")
                    } else {
                        showToast(json.optString("desc"))
                    }
                    httpGetHouseDetailData()
                }
            })
        }
    }

    /**
     * Also handles the first load, since onResume follows creation. Each return from a launched
     * screen, such as editing the house or uploading an agreement, refetches the detail so that
     * changes made there appear.
     */
    override fun onResume() {
        super.onResume()
        httpGetHouseDetailData()
    }

    //显示ui
    private fun initUi(){

        // Order of drawing: header texts, the rent and label state texts, then the contract,
        // repair order, bill and device sections, the tenant list, and finally the bottom buttons.
        // The address line joins the three region parts with dashes; for example, parts A, B and C
        // show as A—B—C. The detail line is address followed by name.
        if(houseDetailBean == null) return
        findViewById<TextView>(R.id.tv_house_name).setText(houseDetailBean?.name)
        findViewById<TextView>(R.id.tv_address).setText("${houseDetailBean?.sheng}—${houseDetailBean?.shi}—${houseDetailBean?.qu}")
        findViewById<TextView>(R.id.tv_address_detail).setText(houseDetailBean?.address + houseDetailBean?.name)
        houseDetailUtil?.withHouseStateShowTv(findViewById<TextView>(R.id.tv_rent_state), houseDetailBean!!.isLive)
        houseDetailUtil?.withTypeShowUi(houseDetailBean!!.labelId, findViewById<TextView>(R.id.tv_house_state))
        //租客及合同
        initContractUi(houseDetailBean!!)
        initRepairOrderUi(houseDetailBean!!)
        initBillOrderUi(houseDetailBean!!)
        initDeviceUi(houseDetailBean!!)
        //在住检客
        if(houseDetailBean?.tenantList!=null && !houseDetailBean!!.tenantList.isEmpty()){
            findViewById<LinearLayout>(R.id.ll_have_stay_customer).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_stay_customer).visibility = View.GONE
            list.clear()
            list.addAll(houseDetailBean!!.tenantList)
            adapter?.notifyDataSetChanged()
        }else{
            findViewById<LinearLayout>(R.id.ll_have_stay_customer).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_stay_customer).visibility = View.VISIBLE
        }
        // Called last because it sets the visibility of buttons that depend on both isLive and
        // labelId.
        withTypeInitButtonUi(houseDetailBean!!.isLive, houseDetailBean!!.labelId)
    }

    /**
     * Picks one of three layouts. With neither contract nor tenantAccount, the renter block is
     * hidden and the "no renter" text shown. With an account but no contract, the block is shown
     * with its contract part replaced by the "no contract" text. Any other case, including a
     * contract without an account, shows both the block and the contract part.
     */
    private fun initContractUi(houseDetailBean: HouseDetailBean) {
        if(houseDetailBean?.contract==null && houseDetailBean?.tenantAccount==null){
            findViewById<LinearLayout>(R.id.ll_renter_costomer_info).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_rental_customer).visibility = View.VISIBLE
        }else  if(houseDetailBean?.tenantAccount!=null && houseDetailBean?.contract==null){
            findViewById<LinearLayout>(R.id.ll_renter_costomer_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_rental_customer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_have_contract).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_contract_info).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_renter_costomer_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_rental_customer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_have_contract).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_contract_info).visibility = View.GONE
        }
        if(houseDetailBean?.contract!=null){
            findViewById<TextView>(R.id.tv_into_time).text = houseDetailBean.contract.checkInTime
            findViewById<TextView>(R.id.tv_out_off_time).text = houseDetailBean.contract.expireTime
            // Each amount is printed with its unit appended: yuan per month for rent, yuan for
            // deposit, yuan per ton for water and yuan per kW·h for electricity.
            findViewById<TextView>(R.id.tv_rent_money).text = houseDetailBean.contract.rent!!.toString() + "元/月"
            findViewById<TextView>(R.id.tv_deposit_money).text = houseDetailBean.contract.deposit!!.toString() + "元"
            findViewById<TextView>(R.id.tv_water_rate).text = houseDetailBean.contract.waterRate!!.toString() + "元/吨"
            findViewById<TextView>(R.id.tv_electric_rate).setText(houseDetailBean.contract.electricityRate!!.toString() + "元/kw·h")
            //缴费方式
            if(houseDetailBean.contract.paymentType ==1){
                findViewById<TextView>(R.id.tvElectCharge).setText("每月"+houseDetailBean.contract.paymentTime+"日")
            }else{
                findViewById<TextView>(R.id.tvElectCharge).setText("按入住时间")
            }
            //自动发送
            withAutoSendStateSelectBtnUi(houseDetailBean.contract.isAutoSend)
            // When the fee list is null the grid is not rebuilt, so it keeps the adapter from an
            // earlier render.
            if(houseDetailBean.contract!!.contractOtherFeeList!=null){
                subContrcatFreeRecyclerView(houseDetailBean)
            }
        }
        if(houseDetailBean?.tenantAccount!=null){
            // With a bound tenant account, its real name and mobile are shown; without one, the
            // requestName and requestMobile of the pending request are shown instead. tv_phone
            // only opens the call dialog when an account exists.
            findViewById<TextView>(R.id.tv_renter_name).setText("租客:"+houseDetailBean.tenantAccount.realName)
            findViewById<TextView>(R.id.tv_phone).setText(houseDetailBean.tenantAccount.mobile)
        }else{
            findViewById<TextView>(R.id.tv_renter_name).setText("租客:"+houseDetailBean.requestName)
            findViewById<TextView>(R.id.tv_phone).setText(houseDetailBean.requestMobile)
        }
    }

    /**
     * Each call builds a fresh list and a fresh two-column grid adapter, so nothing carries over
     * from the previous contract. The same list object is given to ContractFreeSubAdapter both as
     * a raw ArrayList and as the typed fee list. Nested scrolling is off so the grid scrolls with
     * the page.
     */
    private fun subContrcatFreeRecyclerView(houseDetailBean: HouseDetailBean) {
        val testList: MutableList<Any> = java.util.ArrayList()
        testList.clear()
        testList.addAll(houseDetailBean.contract!!.contractOtherFeeList)
        findViewById<NoScrollRecyclerView>(R.id.otherFreeRecyclerView).setNestedScrollingEnabled(false)
        val mgr = LayoutManagerTool.Builder(getActivity(), findViewById(R.id.otherFreeRecyclerView))
                .size(2)
                .canScroll(true)
                .build()
        mgr.gridLayoutMgr()
        val adapter: BaseRecyclerAdapter<*> = ContractFreeSubAdapter(
                this, testList as ArrayList<*>, getActivity(), R.layout.item_house_detail_other_free, testList as List<HouseDetailBean.ContractBean.ContractOtherFeeListBean>)
        findViewById<NoScrollRecyclerView>(R.id.otherFreeRecyclerView).setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Shows the latest repair order, or the empty placeholder and no "more" link when there is
     * none. The visit window comes from withDateTimeReturnFormatTvTime over beginHomeTime and
     * endHomeTime.
     */
    private fun initRepairOrderUi(houseDetailBean: HouseDetailBean) {
        if(houseDetailBean?.repairOrder!=null){
            findViewById<LinearLayout>(R.id.ll_have_repair_order).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_repair_order).visibility = View.GONE
            findViewById<TextView>(R.id.tv_repair_order_more).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_repair_order_content).text = houseDetailBean.repairOrder.content
            findViewById<TextView>(R.id.tv_repair_time).text = houseDetailUtil?.withDateTimeReturnFormatTvTime(houseDetailBean.repairOrder.beginHomeTime,houseDetailBean.repairOrder.endHomeTime)
            // When createTime is empty, tv_deal_time is not written and keeps any earlier text.
            if(!StringUtil.isEmpty(houseDetailBean.repairOrder.createTime)){
                findViewById<TextView>(R.id.tv_deal_time).text = houseDetailBean.repairOrder.createTime
            }
            // The state text set here is also the button that changeRepairOrderState advances.
            houseDetailUtil?.let {
                it.withStateShowOrderStateText(findViewById<TextView>(R.id.tv_repair_state), houseDetailBean.repairOrder.state)
            }
        }else{
            findViewById<LinearLayout>(R.id.ll_have_repair_order).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_repair_order).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_repair_order_more).visibility = View.GONE
        }
    }

    /**
     * Fills the bill card, or shows the "no bill" placeholder and hides the "more" link. Zero
     * amounts and zero meter readings hide their rows rather than print 0.
     */
    private fun initBillOrderUi(houseDetailBean: HouseDetailBean) {
        if(houseDetailBean?.bill!=null){
            findViewById<LinearLayout>(R.id.ll_have_pay_order).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_pay_order).visibility = View.GONE
            findViewById<TextView>(R.id.tv_bill_more).visibility = View.VISIBLE
            // If rent and deposit are both 0.0, the whole row is hidden. If only one is 0.0, that
            // cell becomes INVISIBLE rather than GONE, so the other cell keeps its place, and the
            // divider is hidden too. For example, rent 1200.0 and deposit 0.0 show "1200.0元" with
            // an empty deposit slot and no divider.
            if(houseDetailBean.bill.rent==0.0 && houseDetailBean.bill.deposit==0.0){
                findViewById<LinearLayout>(R.id.ll_rent_deposit).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_rent_deposit).visibility = View.VISIBLE
                if(houseDetailBean.bill.rent==0.0){
                    findViewById<LinearLayout>(R.id.ll_rent).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view_rent).visibility = View.INVISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.ll_rent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvRent).text = houseDetailBean.bill.rent.toString() +"元"
                }
                if(houseDetailBean.bill.deposit==0.0){
                    findViewById<LinearLayout>(R.id.ll_deposit).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view_rent).visibility = View.INVISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.ll_deposit).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvDeposit).text = houseDetailBean.bill.deposit.toString() +"元"
                }
            }
            // The divider between rent and deposit is shown again only when both amounts are
            // non-zero.
            if(houseDetailBean.bill.rent!=0.0 && houseDetailBean.bill.deposit!=0.0 ) findViewById<View>(R.id.view_rent).visibility = View.VISIBLE
            // The water rows are hidden only when both readings are 0.0. Usage is this month minus
            // last month; for example, 125.0 and 120.0 print "5.0吨".
            if(houseDetailBean.bill.thisWaterReading ==0.0 && houseDetailBean.bill.lastWaterReading==0.0){
                findViewById<LinearLayout>(R.id.ll_water_charge).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_water_reading).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_water_charge).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_water_reading).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvWaterCharge).text = houseDetailBean.bill.waterCharge!!.toString() + "元"
                findViewById<TextView>(R.id.tvThisWaterMonthUse).text = (houseDetailBean.bill.thisWaterReading!! - houseDetailBean.bill.lastWaterReading).toString() + "吨"
                findViewById<TextView>(R.id.tvWaterLastMothNum).text = houseDetailBean.bill.lastWaterReading!! .toString()+"吨"
                findViewById<TextView>(R.id.tvWaterCurrMothNum).text = houseDetailBean.bill.thisWaterReading!!.toString()+"吨"
            }
            // Same rule as water, in kW·h; for example, readings of 1350.0 and 1300.0 print a
            // usage of "50.0kw·h".
            if(houseDetailBean.bill.thisElectricityReading==0.0 && houseDetailBean.bill.lastElectricityReading==0.0){
                findViewById<LinearLayout>(R.id.ll_electric_charge).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_electric_reading).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_electric_charge).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_electric_reading).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvElectDosageMoth).text = houseDetailBean.bill.electricityCharge!!.toString() + "元"
                findViewById<TextView>(R.id.tvThisMonthUseNum).text = (houseDetailBean.bill.thisElectricityReading!! - houseDetailBean.bill.lastElectricityReading).toString() + "kw·h"
                findViewById<TextView>(R.id.tvElectLastMothNum).text = houseDetailBean.bill.lastElectricityReading!!.toString() + "kw·h"
                findViewById<TextView>(R.id.tvElectCurrMothNum).text = houseDetailBean.bill.thisElectricityReading!!.toString() + "kw·h"
            }
            // The total is printed after a yuan sign and a space, using the price field as it
            // comes.
            findViewById<TextView>(R.id.tvAllPrice).text = "¥ "+houseDetailBean.bill.price
            houseDetailUtil?.let {
                it.withPayStateShowTv(findViewById<TextView>(R.id.tvPayment), houseDetailBean.bill.state)
            }
            findViewById<TextView>(R.id.tvSendTime).text = houseDetailBean.bill.createTime
            // An empty payTime clears the field, so an unpaid bill never shows the pay time of a
            // bill drawn earlier.
            if(!StringUtil.isEmpty(houseDetailBean.bill.payTime)){
                findViewById<TextView>(R.id.tvPaymentTime).text = houseDetailBean.bill.payTime
            }else{
                findViewById<TextView>(R.id.tvPaymentTime).text = ""
            }
            findViewById<TextView>(R.id.tvPaymentNumber).text = houseDetailBean.bill.billNo

            // Bill state 1 hides the pay line and the urge-payment button; any other state shows
            // both.
            findViewById<View>(R.id.view_pay_line).setVisibility(if (houseDetailBean.bill.state == 1) View.GONE else View.VISIBLE
            )
            findViewById<Button>(R.id.tv_requement_money).visibility = if (houseDetailBean.bill.state == 1) View.GONE else View.VISIBLE
            subBillFreeRecyclerView(houseDetailBean)
        }else{
            findViewById<LinearLayout>(R.id.ll_have_pay_order).visibility = View.GONE
            findViewById<TextView>(R.id.tv_no_pay_order).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_bill_more).visibility = View.GONE
        }


        //有账单时根据账单状态显示操作栏
        if (houseDetailBean.bill !=null) {
            if(houseDetailBean.bill.state == 0) {
                findViewById<LinearLayout>(R.id.linear_op).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.linear_op).visibility = View.GONE
            }
        }
    }

    /**
     * Works like the contract fee grid, but a null billOtherFeeList simply gives an empty grid.
     * The bill is known to be non-null because only the bill branch of initBillOrderUi calls this.
     */
    private fun subBillFreeRecyclerView(houseDetailBean: HouseDetailBean) {
        val testList: MutableList<Any> = java.util.ArrayList()
        testList.clear()
        houseDetailBean.bill!!.billOtherFeeList?.let {
            testList.addAll(houseDetailBean.bill!!.billOtherFeeList)
        }
        findViewById<NoScrollRecyclerView>(R.id.billOtherRecyclerView).setNestedScrollingEnabled(false)
        val mgr = LayoutManagerTool.Builder(getActivity(), findViewById(R.id.billOtherRecyclerView))
                .size(2)
                .canScroll(true)
                .build()
        mgr.gridLayoutMgr()
        val adapter: BaseRecyclerAdapter<*> = BillFreeSubAdapter(
                this, testList as ArrayList<*>, getActivity(), R.layout.item_bill_other_free, testList as List<HouseDetailBean.BillBean.BillOtherFeeListBean>)
        findViewById<NoScrollRecyclerView>(R.id.billOtherRecyclerView).setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Each install flag equal to 0 shows that device's "not installed" text. For a non-zero flag,
     * the smoke detector's name and state and the meter readings are filled only when the matching
     * object or list is non-null; otherwise the earlier texts stay.
     */
    private fun initDeviceUi(houseDetailBean: HouseDetailBean) {
        if(houseDetailBean.isInstallSmokeDetector==0){
            findViewById<TextView>(R.id.tv_no_install_smoke).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_install_smoke_state).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tv_no_install_smoke).visibility = View.GONE
            findViewById<TextView>(R.id.tv_install_smoke_state).visibility = View.VISIBLE
            if(houseDetailBean.smokeDetector!=null){
                findViewById<TextView>(R.id.tv_smoke_device_name).text = houseDetailBean.smokeDetector.name
                houseDetailUtil?.let {
                    it.withHouseAlarmShowTv(findViewById<TextView>(R.id.tv_install_smoke_state),houseDetailBean.smokeDetector.state)
                }
            }

        }
        if(houseDetailBean.isInstallElectricityMeter==0){
            findViewById<TextView>(R.id.tv_no_install_electric).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_electric_reading_one).visibility = View.GONE
            findViewById<TextView>(R.id.tv_electric_reading_two).visibility = View.GONE
        }else{
            if(houseDetailBean.electricityMeterRecordList!=null){
                showNewestElectricReading(houseDetailBean)
            }
        }
        if(houseDetailBean.isInstallWaterMeter==0){
            findViewById<TextView>(R.id.tv_no_install_water).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_water_reading_one).visibility = View.GONE
            findViewById<TextView>(R.id.tv_water_reading_two).visibility = View.GONE
        }else{
            if(houseDetailBean.waterMeterRecordList!=null){
                showNewestWaterReading(houseDetailBean)
            }
        }
        // tv_apply_device shows when any device is missing, and tv_look_more when any flag is
        // exactly 1. For example, smoke 1, electric 0 and water 1 show both links. A flag other
        // than 0 or 1 counts as installed for the placeholders but does not show tv_look_more.
        if(houseDetailBean.isInstallSmokeDetector==0 || houseDetailBean.isInstallElectricityMeter==0 || houseDetailBean.isInstallWaterMeter==0){
            findViewById<TextView>(R.id.tv_apply_device).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_apply_device).visibility = View.GONE
        }
        if(houseDetailBean.isInstallSmokeDetector==1 || houseDetailBean.isInstallElectricityMeter==1 || houseDetailBean.isInstallWaterMeter==1){
            findViewById<TextView>(R.id.tv_look_more).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_look_more).visibility = View.GONE
        }
    }

    /**
     * Record 0 is shown as last month's reading and record 1 as this month's; any further records
     * are ignored. An empty list shows "not read" twice. A single record fills last month and
     * leaves this month as "not read". For example, [1300.0, 1350.0] shows 1300.0 for last month
     * and 1350.0 for this month.
     */
    private fun showNewestElectricReading(houseDetailBean: HouseDetailBean) {
        findViewById<TextView>(R.id.tv_no_install_electric).visibility = View.GONE
        findViewById<TextView>(R.id.tv_electric_reading_one).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_electric_reading_two).visibility = View.VISIBLE
        if(houseDetailBean.electricityMeterRecordList.isEmpty()){
            findViewById<TextView>(R.id.tv_electric_reading_one).text = "上月读数：未抄表"
            findViewById<TextView>(R.id.tv_electric_reading_two).text = "本月读数：未抄表"
        }else{
            if(houseDetailBean.electricityMeterRecordList.size>1){
                findViewById<TextView>(R.id.tv_electric_reading_one).text = "上月读数："+houseDetailBean.electricityMeterRecordList.get(0).reading.toString()+"kW·h"
                findViewById<TextView>(R.id.tv_electric_reading_two).text = "本月读数："+houseDetailBean.electricityMeterRecordList.get(1).reading.toString()+"kW·h"
            }else{
                findViewById<TextView>(R.id.tv_electric_reading_one).text = "上月读数："+houseDetailBean.electricityMeterRecordList.get(0).reading.toString()+"kW·h"
                findViewById<TextView>(R.id.tv_electric_reading_two).text = "本月读数：未抄表"
            }
        }
    }

    /**
     * Same rules as showNewestElectricReading, applied to the water list and labelled in tons.
     */
    private fun showNewestWaterReading(houseDetailBean: HouseDetailBean) {
        findViewById<TextView>(R.id.tv_no_install_water).visibility = View.GONE
        findViewById<TextView>(R.id.tv_water_reading_one).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_water_reading_two).visibility = View.VISIBLE
        if(houseDetailBean.waterMeterRecordList.isEmpty()){
            findViewById<TextView>(R.id.tv_water_reading_one).text = "上月读数：未抄表"
            findViewById<TextView>(R.id.tv_water_reading_two).text = "本月读数：未抄表"
        }else{
            if(houseDetailBean.waterMeterRecordList.size>1){
                findViewById<TextView>(R.id.tv_water_reading_one).text = "上月读数："+houseDetailBean.waterMeterRecordList.get(0).reading.toString()+"吨"
                findViewById<TextView>(R.id.tv_water_reading_two).text = "本月读数："+houseDetailBean.waterMeterRecordList.get(1).reading.toString()+"吨"
            }else{
                findViewById<TextView>(R.id.tv_water_reading_one).text = "上月读数："+houseDetailBean.waterMeterRecordList.get(0).reading.toString()+"吨"
                findViewById<TextView>(R.id.tv_water_reading_two).text = "本月读数：未抄表"
            }
        }
    }

    /**
     * State of the auto-send switch. onClick reads it to choose between the open and close
     * dialogs, and it is passed into httpGetIsReadingWEData when a bill is sent by hand.
     */
    var isOpen = false

    /**
     * Cached in initViewAndUtil; the null-safe calls below do nothing if the lookup failed.
     */
    var tvSetAutoSend :TextView? = null
    /**
     * isOpen mirrors the server's isAutoSend here; the dialogs below change it once the server
     * accepts.
     */
    private fun withAutoSendStateSelectBtnUi(isAutoSend: Int) {
        // A value of 0 means off; any non-zero value means on. The switch image is placed as the
        // right-hand compound drawable, and the other sides are cleared.
        if (isAutoSend == 0) {
            isOpen = false
            tvSetAutoSend?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, resources.getDrawable(R.drawable.slxq_sel_off), null)
            }
        } else {
            isOpen = true
            tvSetAutoSend?.let {
                it.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, resources.getDrawable(R.drawable.slxq_sel_on), null)
            }
        }
    }

    //根据不同的类型显示不同的按钮
    private fun withTypeInitButtonUi(isLive: Int, labelId: Int){
        // Only tv_no_continue_rental is reset before the checks, so views that no branch touches
        // keep their visibility from the layout or from an earlier render.
        findViewById<TextView>(R.id.tv_no_continue_rental).visibility = View.GONE
        // This check stands apart from the chain below. With isLive 0 and labelId 1 it shows the
        // empty-house bar with delete, set-fault and relate-renter, and the chain then falls into
        // its else branch, where nothing matches.
        if (isLive == 0 && labelId == 1) {
            findViewById<LinearLayout>(R.id.ll_no_people_bottom).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_have_people_bottom).visibility = View.GONE
            findViewById<TextView>(R.id.tv_delete_house).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_set_fault_house).visibility = View.VISIBLE
            findViewById<View>(R.id.view_set_fault_house).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_relative_renter).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_relieve_fault).visibility = View.GONE
        }
        // labelId 6 shows the occupied bar with only the resend button; labelId 9 shows relieve
        // and no-renewal and leaves both bars untouched. Both take priority over any isLive value.
        if(labelId == 6){
            findViewById<LinearLayout>(R.id.ll_no_people_bottom).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_have_people_bottom).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_continue_rental).visibility = View.GONE
            findViewById<View>(R.id.view_continue_rental).visibility = View.GONE
            findViewById<TextView>(R.id.tv_send_order).visibility = View.GONE
            findViewById<TextView>(R.id.tv_repeat_send_order).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_finish_rental_info).visibility = View.GONE
        } else if(labelId == 9){
            findViewById<TextView>(R.id.tv_relieve).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_no_continue_rental).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_continue_rental).visibility = View.GONE
        } else {
            // In the else branch, isLive 2 gets the empty bar with only relieve-fault. isLive 0
            // with labelId 7 gets the occupied bar with finish-rental-info. isLive 1 gets
            // send-order, plus renewal when labelId is 4 or 5. For example, isLive 1 with labelId
            // 4 shows both send-order and renewal.
            if (isLive == 2) {
                findViewById<LinearLayout>(R.id.ll_no_people_bottom).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_have_people_bottom).visibility = View.GONE
                findViewById<TextView>(R.id.tv_set_fault_house).visibility = View.GONE
                findViewById<View>(R.id.view_set_fault_house).visibility = View.GONE
                findViewById<TextView>(R.id.tv_relative_renter).visibility = View.GONE
                findViewById<TextView>(R.id.tv_relieve_fault).visibility = View.VISIBLE
            }
            if (isLive == 0 && labelId == 7) {
                findViewById<LinearLayout>(R.id.ll_no_people_bottom).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_have_people_bottom).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_continue_rental).visibility = View.GONE
                findViewById<View>(R.id.view_continue_rental).visibility = View.GONE
                findViewById<TextView>(R.id.tv_send_order).visibility = View.GONE
                findViewById<TextView>(R.id.tv_repeat_send_order).visibility = View.GONE
                findViewById<TextView>(R.id.tv_finish_rental_info).visibility = View.VISIBLE
            }
            if (isLive == 1) {
                findViewById<LinearLayout>(R.id.ll_no_people_bottom).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_have_people_bottom).visibility = View.VISIBLE
                findViewById<View>(R.id.view_continue_rental).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_continue_rental).visibility = View.GONE
                findViewById<TextView>(R.id.tv_send_order).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_repeat_send_order).visibility = View.GONE
                findViewById<TextView>(R.id.tv_finish_rental_info).visibility = View.GONE
                if (labelId == 4 || labelId == 5) {
                    findViewById<TextView>(R.id.tv_continue_rental).visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * The right title text opens ModifyHouseSourceAct for the loaded house. When isLive is 1 it
     * shows the toast "renter bound, house info cannot be changed" instead, and before the first
     * fetch a tap does nothing.
     */
    override fun initTitle() {
        setTitle(true, "房源详情", "修改房源信息")
        ColorUtil.setTextColor(getRightTextView(), R.color.color4185FF)
        setStatusBarBlackFont()
        getRightTextView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (houseDetailBean != null) {
                    if (houseDetailBean!!.isLive != 1) {
                        ModifyHouseSourceAct.actionStart(getActivity(), houseDetailBean!!.id, houseDetailBean!!)
                    } else {
                        MyToast.showCenterToast(getActivity(), "绑定了租客，不可修改房源信息")
                    }
                }
            }
        })
    }

    /**
     * Adapter and backing list for the tenant cards. The activity owns the list; initUi refills it
     * and onActivityResult notifies the adapter.
     */
    private var adapter: BaseRecyclerAdapter<HouseDetailBean.TenantListBean>? = null
    private val list: MutableList<HouseDetailBean.TenantListBean> = ArrayList()
    /**
     * Linear layout with scrolling off, so the cards scroll with the page. TenantCardAdapter gets
     * this activity so it can call back into it.
     */
    private fun initRecyclerView() {
        val mgr = LayoutManagerTool.Builder(getActivity(), findViewById(R.id.customerRecyclerView))
                .canScroll(false)
                .build()
        mgr.linearLayoutMgr()
        adapter = TenantCardAdapter(this, getActivity(), R.layout.item_rental_customer, list)
        findViewById<NoScrollRecyclerView>(R.id.customerRecyclerView).setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Selected hides both the image and its hint; not selected shows both.
     */
    fun withCurrentStateShowUi(ivImg: ImageView, tvHint: TextView, isSlect: Boolean) {
        if (isSlect) {
            ivImg.visibility = View.GONE
            tvHint.visibility = View.GONE
        } else {
            ivImg.visibility = View.VISIBLE
            tvHint.visibility = View.VISIBLE
        }
    }

    /**
     * Single dispatcher for the views registered in initViewAndUtil. Branches that use
     * houseDetailBean with !! assume a detail has already been loaded.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_requement_money -> showRequirementOrderDialog()
            R.id.tv_delete_house -> showDeleteHouseDialog()
            R.id.tv_set_fault_house -> showSetFaultHouseDialog()
            R.id.tv_send_order -> {
                // The isOpen value at tap time decides the path taken when the bill is not the
                // first one.
                httpGetIsReadingWEData(isOpen)
            }
            R.id.tv_apply_device -> {
                ApplyInstallDeviceAct.actionStart(getActivity(), ApplyInstallDeviceAct.FROM_HOUSE_DETAIL)
            }
            R.id.tv_phone -> {
                // The call dialog opens only for a bound tenant account; a pending request's
                // number is shown but cannot be dialled from here.
                if(houseDetailBean?.tenantAccount!=null){
                    val phone = houseDetailBean!!.tenantAccount.mobile
                    showCallPhoneDialog(phone)
                }
            }
            R.id.tv_auto_send -> {
                if (isOpen) {
                    showCloseAutoSendDialog()
                } else {
                    showOpenAutoSendDialog()
                }
            }
            R.id.tv_repeat_send_order -> repairSendRelativeNotice()
            R.id.tv_relieve -> {
                // Checks for unpaid bills before leaving this screen for the relieve flow.
                httpGetRentalUnPayBill()
            }
            R.id.tv_relieve_fault -> {
                //解除故障房
                relieveFaultHouse()
            }
            R.id.tv_relative_renter -> {
                //关联租客
                UploadAgreementAct.actionStart(getActivity(), UploadAgreementAct.PERFECT_AGREEMENT, -1, houseId)
            }
            R.id.tv_look_more -> {
                WaterAndElectricOrderDetailAct.actionStart(getActivity(), houseId)
            }
            R.id.tv_bill_more -> {
                //账单列表
                BillListAct.actionStart(getActivity(), houseDetailBean!!.contractId)
            }
            R.id.tv_modify_free -> {
                UploadAgreementAct.actionStart(getActivity(), UploadAgreementAct.MODIFY_FREE, houseDetailBean!!.contractId, houseId)
            }
            R.id.tv_add_guest -> {
                //添加租客
                AddOrModifyGuestAct.actionStart(getActivity(), houseDetailBean!!.id, null)
            }
            R.id.tv_repair_order_more -> {
                //工单详情
                RepairOrderAct.actionStart(getActivity(), houseDetailBean!!.contractId)
            }
            R.id.tv_continue_rental -> {
                //续约合同
                UploadAgreementAct.actionStart(getActivity(), UploadAgreementAct.CONTINUE_AGREEMENT, houseDetailBean!!.contractId, houseId, houseDetailBean!!.contract!!.checkInTime)
            }
            R.id.tv_repair_state -> changeRepairOrderState()
            R.id.tv_house_name -> {
                // Opens the first tenant's info only; with no tenants the tap does nothing.
                if(houseDetailBean?.tenantList!=null && !houseDetailBean!!.tenantList.isEmpty()) {
                    UploadRenterInfoAct.actionStart(getActivity(), houseDetailBean!!.tenantList.get(0), houseId)
                }
            }
        }
    }

    //发送关联租客通知
    private fun repairSendRelativeNotice(){
        // Sends the notice only when a tenant account is bound, using houseId and that account's
        // id, and shows "sent" on success.
        if(houseDetailBean?.tenantAccount!=null){
            houseDetailUtil?.httpRelativeRenter(houseId,houseDetailBean!!.tenantAccount.id, object : RequestCallBack(){
                override fun success(obj: Any?) {
                    showToast("发送成功")
                }
            })
        }
    }

    //改变工单状态
    private fun changeRepairOrderState() {
        // State 2 leads to the delete dialog. Any other state asks the server to move to state +
        // 1, and on success both the cached bean and the text are updated locally, without a
        // refetch. For example, state 0 becomes 1, 1 becomes 2, and a tap at 2 offers deletion.
        if(houseDetailBean ==null || houseDetailBean?.repairOrder==null) return
        val currentState = houseDetailBean?.repairOrder!!.state
        if(currentState==2) {
            showDeleteOrderDialog(houseDetailBean?.repairOrder!!.id)
        }else{
            repairOrderUtil?.let {
                it.httpEditRepairOrderState(houseDetailBean?.repairOrder!!.id, currentState+1, object : RequestCallBack(){
                    override fun success(obj: Any?) {
                        houseDetailBean?.repairOrder!!.state = currentState+1
                        houseDetailUtil?.let {
                            it.withStateShowOrderStateText(findViewById<TextView>(R.id.tv_repair_state), currentState+1)
                        }
                    }
                })
            }
        }

    }

    //解除故障房
    private fun relieveFaultHouse() {
        // Sends fault flag 0, where the set-fault dialog sends 1. It posts SET_FAULT_HOUSE_SUCCESS
        // for other screens and refetches, since onEventCallBack does not react to that event.
        houseDetailUtil?.let {
            it.httpSetFaultHouse(houseDetailBean!!.id, 0, object : RequestCallBack(){
                override fun success(obj: Any?) {
                    postEvent(MessageEvent.SET_FAULT_HOUSE_SUCCESS)
                    httpGetHouseDetailData()
                }
            })
        }
    }

    /**
     * Both start at -1 and are not assigned in this class, so the CARD_TOP branches in
     * onActivityResult match only if something else sets currentOperateType.
     */
    private var currentOperateIndex = -1
    private var currentOperateType = -1
    private var selectPic: ArrayList<Media>? = null
    private var photoUtil: PhotoUtil? = null
    /**
     * Created on first use; its callback is set again on every show.
     */
    private var selectPhotoStyleDialog: SelectPhotoStyleDialog? = null


    /**
     * 弹出选择图片方式的框
     */
    private fun showSlectPhotoDialog() {
        // The first choice takes a photo through PhotoUtil and the second opens the gallery
        // picker; both results return through onActivityResult.
        if (selectPhotoStyleDialog == null) {
            selectPhotoStyleDialog = SelectPhotoStyleDialog(getActivity())
        }
        selectPhotoStyleDialog?.setSelectPhoneCallback(object : MethodCallBack() {
            override fun first(obj: Any) {
                photoUtil?.takeCamera(false)
            }
            override fun second(obj: Any) {
                gotoSelectPictureAct()
            }
        })
        selectPhotoStyleDialog?.show()
    }

    //移除租客确认的dialog
    fun showDeleteCustomerDialog(tenantId: Int) {
        // Public so that the tenant card adapter can call it. DeleteCustomerDialogCallback gets
        // this activity and the tenant id.
        var dialog: MySpecificDialog = MySpecificDialog.Builder(getActivity())
                .strMessage("确认删除此住客吗？")
                .strLeft("取消")
                .strRight("确定")
                .myDialogCallBack(DeleteCustomerDialogCallback(this, tenantId)).buildDialog()
        dialog.showDialog()
    }

    private fun showRepeatSendDialog() {
        // Single-button notice that only dismisses; httpGetIsReadingWEData shows it when auto-send
        // is on and the bill is not the first one.
        var dialog: MySpecificDialog = MySpecificDialog.Builder(getActivity())
                .strMessage("您已设置自动发送账单，请勿重复发送。")
                .strCenter("知道了")
                .myDialogCenterCallBack(object : MySpecificDialog.MyDialogCenterCallBack {
                    override fun onCenterBtnFun(dialog: Dialog?) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                }).buildDialog()
        dialog.showDialog()
    }

    /**
     * 设置自动发送的弹窗
     */
    private fun showOpenAutoSendDialog() {
        // OpenAutoSendDialogCallBack gets this activity; nothing in this method changes isOpen.
        var dialog: MySpecificDialog = MySpecificDialog.Builder(getActivity())
                .strMessage("您正在设置自动发送缴费账单，设置后将在下个缴费日开始生效，确认设置吗？")
                .strLeft("取消")
                .strRight("确认设置")
                .myDialogCallBack(OpenAutoSendDialogCallBack(this)).buildDialog()
        dialog.showDialog()
    }

    /**
     * 设置发送催缴费单的弹窗
     */
    private fun showRequirementOrderDialog() {
        // Reachable only while tv_requement_money is visible, which is when the bill state is not
        // 1. The right button urges the current bill and closes the dialog only when the request
        // succeeds.
        var dialog: MySpecificDialog = MySpecificDialog.Builder(getActivity())
                .strMessage("确认发送催缴费单吗？")
                .strLeft("取消")
                .strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                    override fun onRightBtnFun(dialog: Dialog?) {
                        myBillUtil?.httpCallBill(houseDetailBean!!.bill.id, object : RequestCallBack(){
                            override fun success(obj: Any?) {
                                if (dialog != null) {
                                    dialog.dismiss()
                                }
                            }
                        })
                    }
                }).buildDialog()
        dialog.showDialog()
    }

    /**
     * 设置删除房源提醒的弹窗
     */
    private fun showDeleteHouseDialog() {
        // On success it posts DELETE_HOUSE so other screens can update, then finishes this screen.
        var dialog: MySpecificDialog = MySpecificDialog.Builder(getActivity())
                .strMessage("确认删除房源吗？ ")
                .strLeft("取消")
                .strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }

                    override fun onRightBtnFun(dialog: Dialog?) {
                        houseDetailUtil?.let {
                            it.httpDeleteHouse(houseId, object : RequestCallBack(){
                                override fun success(obj: Any?) {
                                    postEvent(MessageEvent.DELETE_HOUSE)
                                    finish()
                                }
                            })
                        }
                    }
                }).buildDialog()
        dialog.showDialog()
    }

    /**
     * 关于设置故障房源的弹窗
     */
    private fun showSetFaultHouseDialog() {
        // Sends fault flag 1, posts SET_FAULT_HOUSE_SUCCESS, refetches so the bottom bar switches,
        // and then dismisses.
        var dialog: MySpecificDialog = MySpecificDialog.Builder(getActivity())
                .strMessage("设为故障房源后将无法关联租客，确认设为故障房源吗？")
                .strLeft("取消")
                .strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                    override fun onRightBtnFun(dialog: Dialog?) {
                        houseDetailUtil?.let {
                            it.httpSetFaultHouse(houseDetailBean!!.id, 1, object : RequestCallBack(){
                                override fun success(obj: Any?) {
                                    postEvent(MessageEvent.SET_FAULT_HOUSE_SUCCESS)
                                    httpGetHouseDetailData()
                                    if (dialog != null) {
                                        dialog.dismiss()
                                    }
                                }
                            })
                        }
                    }
                }).buildDialog()
        dialog.showDialog()
    }

    //关闭自动发送订单提示
    private fun showCloseAutoSendDialog() {
        // Mirror of showOpenAutoSendDialog; CloseAutoSendDialogCallback gets this activity.
        var dialog: MySpecificDialog = MySpecificDialog.Builder(getActivity())
                .strMessage("您正在关闭自动发送缴费账单，关闭后下个缴费日将不再自动发送，确认设置吗？")
                .strLeft("取消")
                .strRight("确认设置")
                .myDialogCallBack(CloseAutoSendDialogCallback(this)).buildDialog()
        dialog.showDialog()
    }

    private fun showCallPhoneDialog(phone: String) {
        if (callPhoneDialog == null) {
            callPhoneDialog = CallPhoneDialog(getActivity())
        }
        callPhoneDialog!!.setDialogPhoneNumber(phone)
        callPhoneDialog!!.show()
    }

    /**
     * 获得未缴账单
     */
    private fun httpGetRentalUnPayBill() {
        // Needs a bound tenant account. A "data" object in the reply means an unpaid bill exists
        // and is offered for urging; no "data" goes straight to RelieveRelativeAct. If "data"
        // parses to null, nothing happens.
        if(houseDetailBean==null || houseDetailBean?.tenantAccount==null) return
        myBillUtil?.let {
            it.httpGetNoPayBill(houseDetailBean!!.tenantAccountId,houseDetailBean!!.contractId, object : RequestCallBack(){
                override fun success(obj: Any?) {
                    val json = obj as JSONObject
                    if(json.optJSONObject("data")!=null) {
                        val billListBean: BillListBean? = GsonUtil.gsonToBean<BillListBean>(json.optJSONObject("data"), BillListBean::class.java)
                        if (billListBean != null) {
                            showNeedPayDialog(billListBean)
                        }
                    }else{
                        //直接解除
                        RelieveRelativeAct.actionStart(getActivity(), houseId)
                    }

                }
            })
        }
    }

    /**
     * 租客尚有未缴账单时的弹窗
     */
    private fun showNeedPayDialog(billListBean: BillListBean) {
        // The left button dismisses and opens the relieve flow anyway; the right urges the unpaid
        // bill by its id. NeedPayRightCallBack gets the dialog.
        val dialog = MySpecificDialog.Builder(getActivity())
                .strMessage("租客尚有缴费账单未缴纳，是否需要先发送催缴费通知")
                .strLeft("直接解除")
                .strRight("发送通知")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                        RelieveRelativeAct.actionStart(getActivity(), houseId)
                    }

                    override fun onRightBtnFun(dialog: Dialog?) {
                        myBillUtil?.httpCallBill(billListBean.id, NeedPayRightCallBack(dialog))
                    }
                }).buildDialog()
        dialog.showDialog()
    }


    /**
     * Reached only when the bill is not the first one and auto-send is off;
     * CheckSendBillByMonthCallback gets this activity.
     */
    private fun httpCheckIsSendBillByMonth() {
        myBillUtil?.let {
            it.httpCheckBillIsSendByMonth(houseId, CheckSendBillByMonthCallback(this))
        }
    }

    private fun showFirst() {
        // First-bill choice. The left button dismisses and reports an offline payment with the tag
        // "MANUAL_OFF_LINE_PAY_0", ignoring the reply. The right button sends an online bill only
        // if the detail has a bill whose readInfo is true, and otherwise shows the meter-reading
        // hint. With no bill, the right button does nothing and the dialog stays open.
        val dialog = MySpecificDialog.Builder(getActivity())
                .strMessage("合同信息已保存成功是否需要发起首次缴费？")
                .strLeft("已线下缴费")
                .strRight("发送账单")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        //已线下缴费
                        myBillUtil?.httpSendBill(houseId, houseDetailBean!!.contractId, "MANUAL_OFF_LINE_PAY_0", object : RequestCallBack() {
                            override fun success(obj: Any?) {

                            }
                        })
                    }

                    override fun onRightBtnFun(dialog: Dialog?) {
                        if(houseDetailBean!!.bill!=null){
                            if (houseDetailBean!!.bill.readInfo) {
                                //发送账单
                                myBillUtil?.httpSendBill(houseId, houseDetailBean!!.contractId, "MANUAL_ON_LINE_PAY_0", object : RequestCallBack() {
                                    override fun success(obj: Any?) {
                                        // onEventCallBack listens for CONFIRM_SEND_BILL too, so
                                        // this post also makes this screen refetch.
                                        postEvent(MessageEvent.CONFIRM_SEND_BILL)
                                        if (dialog != null) {
                                            dialog.dismiss()
                                        }
                                    }
                                })
                            } else {
                                showReadWaterHint()
                                if (dialog != null) {
                                    dialog.dismiss()
                                }
                            }
                        }
                    }
                })
                .buildDialog()
        dialog.showDialog()
    }

    /**
     * 检查是否为首次账单
     */
    private fun httpGetIsReadingWEData(isOpen : Boolean) {
        myBillUtil?.let {
            it.httpCheckIsFirstBill(houseDetailBean!!.contractId, object : RequestCallBack(){
                override fun success(obj: Any?) {
                    val json = obj as JSONObject
                    if(json.optBoolean("data")){
                        //是第一个账单
                        showFirst()
                    }else{
                        if (isOpen) {
                            showRepeatSendDialog()
                        } else {
                            httpCheckIsSendBillByMonth()
                        }
                    }
                }

            })
        }


    }

    /**
     * Public, so other classes can show it. The left button sends a bill without water and
     * electricity through SendBillAct with NO_WE_BILL; the right opens the meter-reading screen.
     */
    fun showReadWaterHint() {
        val dialog = MySpecificDialog.Builder(getActivity())
                .strMessage("此房源还未抄表，请先抄表后再发送账单")
                .strLeft("不发送水电账单")
                .strRight("去抄表")
                .myDialogCallBack(object: MySpecificDialog.MyDialogCallBack{
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        SendBillAct.actionStart(getActivity(), houseId, SendBillAct.NO_WE_BILL)
                    }

                    override fun onRightBtnFun(dialog: Dialog?) {
                        //去抄表，拉起抄表
                        WaterAndElectricReadingAct.actionStart(getActivity())
                        if (dialog != null) {
                            dialog.dismiss()
                        }

                    }
                }).buildDialog()
        dialog.showDialog()
    }


    //删除工单
    private fun showDeleteOrderDialog(id: Int) {
        // Shown only from changeRepairOrderState when the order is in state 2;
        // DeleteOrderDialogCallBack gets this activity and the order id.
        var dialog: MySpecificDialog = MySpecificDialog.Builder(getActivity())
                .strMessage("确认删除吗？")
                .strLeft("取消")
                .strRight("确认")
                .myDialogCallBack(DeleteOrderDialogCallBack(this, id)).buildDialog()
        dialog.showDialog()
    }

    fun gotoSelectPictureAct() {
        // Request code 200 is the one onActivityResult checks for picker results; max_select_count
        // limits the choice to one item.
        val intent = Intent(getActivity(), PickerActivity::class.java)
        intent.putExtra("select_mode", 100)
        intent.putExtra("max_select_size", 188743680.toLong())
        intent.putExtra("max_select_count", 1)
        getActivity().startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker branch runs only for request code 200 with the expected result code. The
        // result list then replaces the cleared one.
        super.onActivityResult(requestCode, resultCode, data)
        //图片选择器返回
        if (requestCode == 200) {
            if (resultCode == 19901026) {
                selectPic?.clear()
                selectPic = data?.getParcelableArrayListExtra<Media>("select_result")
                if (!selectPic!!.isEmpty()) {
                    when (currentOperateType) {
                        CARD_TOP -> {
                        }
                    }
                    adapter?.notifyDataSetChanged()

                }
            }
        }
        // Every result is also passed to PhotoUtil, which handles camera results on its own; both
        // paths end by refreshing the tenant adapter.
        if (photoUtil != null) {
            photoUtil!!.onActivityResult(requestCode, resultCode, data, object : PhotoUtil.OnPhotoBackListener {
                override fun onSuccess(bitmap: Bitmap?, file: File?) {
                    when (currentOperateType) {
                        CARD_TOP -> {
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            })
        }
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // Any of these six events reloads the detail. SET_FAULT_HOUSE_SUCCESS and DELETE_HOUSE are
        // not listed, because their senders here refetch or finish the screen directly.
        if(event!!.getId() == MessageEvent.EDIT_HOUSE_SUCCESS
                || event.getId() == MessageEvent.EDIT_RENTER_INFO_SUCCESS
                || event.getId() == MessageEvent.RELIEVE_SUCCESS
                || event.getId() == MessageEvent.UPLOAD_OR_CONTINUE_SUCCESS
                || event.getId() == MessageEvent.APPLY_DEVICE_SUCCESS
                || event.getId() == MessageEvent.CONFIRM_SEND_BILL
                ){
            httpGetHouseDetailData()
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Bundle.getInt returns 0 when the key is absent, so a start without actionStart replaces
        // the -1 default with 0.
        houseId = bundle!!.getInt("houseId")
    }

    /**
     * Left empty because onResume makes the first request.
     */
    override fun initNetLink() {}

}
