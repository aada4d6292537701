/*
 * Wraps the bill-related server requests and the input checks for bill-entry screens. Each request
 * method adds the inherited sessionId to its arguments and hands them to HttpCenter's
 * billHttpTool, with a LoadingErrorResultListener bound to the current activity. That listener's
 * normal callback passes a non-null JSONObject to the caller's RequestCallBack. The two confirm
 * methods read user input, stop at the first problem with a toast, and otherwise pack the values
 * into a ConfirmBillBean and open ConfirmBillAct with a mode constant. httpCreateBill and
 * httpCreateFirstBill take such a bean and send its fields to the server.
 */
package com.jm.dyc.ui.mine.util

import android.content.Context
import android.widget.EditText
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.bean.ConfirmBillBean
import com.jm.dyc.bean.SendBillBean
import com.jm.dyc.bean.SendFirstBillBean
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.ui.frstPage.act.ConfirmBillAct
import com.jm.dyc.utils.xp.XPBaseUtil
import org.json.JSONObject

/**
 * @description 通用账单工具类
 */
class MyBillUtil(context: Context) : XPBaseUtil(context) {

    //创建支付订单
    fun httpCreatePayOrder(payType: Int, orderNo: String, requestCallBack: RequestCallBack) {
        // Only normal() is overridden, so the caller's callback runs just on that path; every
        // other request method in this class follows the same pattern.
        HttpCenter.getInstance(context).billHttpTool.httpCreatePayOrder(
            payType,
            orderNo,
            sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    // A null response object is dropped, so the caller gets no callback at all and
                    // must not wait on one.
                    if (obj != null && requestCallBack != null) {
                        requestCallBack.success(obj)
                    }
                }
            })
    }

    //账单列表
    fun httpGetMyBillList(
        pageNumber: Int,
        pageSize: Int,
        state: Int,
        requestCallBack: RequestCallBack
    ) {
        // pageNumber, pageSize and state go to the server unchanged; nothing here checks their
        // ranges.
        HttpCenter.getInstance(context).billHttpTool.httpGetMyBillList(
            pageNumber, pageSize, state,
            sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    if (obj != null && requestCallBack != null) {
                        requestCallBack.success(obj)
                    }
                }
            })
    }

    //账单催缴
    fun httpCallBill(id: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).billHttpTool.httpCallBill(id, sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    if (obj != null && requestCallBack != null) {
                        // This is the only request that calls showDesc before the caller's
                        // callback, so the user sees the response's description first.
                        showDesc(obj)
                        requestCallBack.success(obj)
                    }
                }
            })
    }

    //获取对应账单信息 contractId 的账单列表
    fun httpGetBillList(
        pageNumber: Int,
        pageSize: Int,
        contractId: Int,
        requestCallBack: RequestCallBack
    ) {
        // Paging works as in httpGetMyBillList, but the results are filtered by contractId instead
        // of by state.
        HttpCenter.getInstance(context).billHttpTool.httpGetBillList(
            pageNumber,
            pageSize,
            contractId,
            sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    if (obj != null && requestCallBack != null) {
                        requestCallBack.success(obj)
                    }
                }
            })
    }

    //发送账单
    fun httpSendBill(houseId: Int, contractId: Int, type: String, requestCallBack: RequestCallBack) {
        // type is sent as a String alongside the house and contract ids; this method does not
        // check its value.
        HttpCenter.getInstance(context).billHttpTool.httpSendBill(houseId, contractId, type, sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    if (obj != null) {
                        requestCallBack.success(obj)
                    }
                }
            })
    }

    /**
     * 网络请求，获取对应账单信息 contractId 的未支付账单
     */
    fun httpGetNoPayBill(tenantAccountId: Int, contractId: Int, requestCallBack: RequestCallBack) {
        // The unpaid bills are looked up by tenantAccountId and contractId together; the raw JSON
        // goes back to the caller to parse.
        HttpCenter.getInstance(context).billHttpTool.httpGetUnPayBill(tenantAccountId,contractId,sessionId, object : LoadingErrorResultListener(activity){
            override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                if (obj != null) {
                    requestCallBack?.success(obj)
                }
            }
        })
    }

    /**
     * 是否已生成过首期账单
     */
    fun httpCheckIsFirstBill(contractId: Int, requestCallBack: RequestCallBack) {
        // The answer about a first-period bill comes back only as raw JSON; reading the flag is
        // left to the callback.
        HttpCenter.getInstance(context).billHttpTool.httpIsFirstBill(
            contractId, sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    if (obj != null && requestCallBack != null) {
                        requestCallBack.success(obj)
                    }
                }
            })
    }

    //合同是否线下支付首期账单
    fun httpIsOfflinePay(contractId: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).billHttpTool.httpIsOfflinePay(
            contractId,
            sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    if (obj != null && requestCallBack != null) {

                        requestCallBack.success(obj)
                    }
                }
            })
    }

    /**
     * 确认（生成通用）账单
     * 生成通用账单 生成非首期的账单
     */
    fun createConfirmBillAndTurnToPage(
        resourceId: Int,
        sendBillBean: SendBillBean,
        edtRent: EditText,
        edtWaterCharge: EditText,
        edtElectricityCharge: EditText,
        edtTotalMoney: EditText,
        otherFreeList: List<SendFirstBillBean>
    ) {
        //输入金额的校验
        if (sendBillBean.meterReading != null) {
            //水表有读数时 校验水费输入
            if ((sendBillBean.meterReading.thisWaterReading != 0.0 || sendBillBean.meterReading.lastWaterReading != 0.0)) {
                // The water fee is required only when either water reading is non-zero. For
                // example, this=0.0 and last=0.0 skips the check, so an empty water field is
                // allowed.
                if (StringUtil.isEmpty(edtWaterCharge.text.toString())) {
                    showToast("请检查输入的水费金额")
                    return
                }
            }
            //电表有读数时 校验电费输入
            if ((sendBillBean.meterReading.thisElectricityReading != 0.0 || sendBillBean.meterReading.lastElectricityReading != 0.0)) {
                // The same rule applies to electricity: both readings at 0.0 let an empty
                // electricity field through.
                if (StringUtil.isEmpty(edtElectricityCharge.text.toString())) {
                    showToast("请检查输入的电费费金额")
                    return
                }
            }
        }

        // Rent is always required, whether or not a meter reading exists.
        if (StringUtil.isEmpty(edtRent.text.toString())) {
            showToast("请检查输入的租金金额")
            return
        }

        // Checks run in a fixed order and each one returns on failure, so only the first problem
        // found is shown.
        if (StringUtil.isEmpty(edtTotalMoney.text.toString())) {
            showToast("合计金额为空")
            return
        }

        // Amounts are stored as the raw field text without parsing, so an allowed empty water or
        // electricity field reaches the bean as an empty string.
        val confirmBillBean = ConfirmBillBean(
            resourceId, sendBillBean, edtRent.text.toString(),
            edtWaterCharge.text.toString(), edtElectricityCharge.text.toString(), edtTotalMoney.text.toString(),otherFreeList
        )
        // CREATE_GENERAL_BILL tells ConfirmBillAct that this bean holds a non-first-period bill.
        ConfirmBillAct.actionStart(activity, confirmBillBean, ConfirmBillAct.CREATE_GENERAL_BILL)
    }

    fun httpCreateBill(confirmBillBean: ConfirmBillBean, requestCallBack: RequestCallBack){
        // The bean's fields are sent in the order createConfirmBillAndTurnToPage filled them, with
        // a fixed 1 after resourceId; httpCreateFirstBill passes 0 in its own call.
        HttpCenter.getInstance(context).billHttpTool.httpCreateBill(confirmBillBean.sendBillBean,
            sessionId,confirmBillBean.resourceId,
            1,confirmBillBean.edtRent,confirmBillBean.edtWaterCharge,
            confirmBillBean.edtElectricityCharge,confirmBillBean.edtTotalMoney,confirmBillBean.otherFreeList,object:LoadingErrorResultListener(activity){
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    obj?.let {
                        requestCallBack?.success(it)
                    }
                }
            })
    }


    /**
     * 确定（生成首期）账单
     */
    fun confirmFirstBill(
        resourceId: Int,sendBillBean: SendBillBean,totalMoney: String,
        itemList: ArrayList<SendFirstBillBean>
    ) {
        //选中的其他费用项目
        var otherFreeList = ArrayList<SendFirstBillBean>()
        //选中的租金项目的金额
        var rentPrice = ""
        // An empty item list returns without a toast, so the user gets no feedback.
        if (itemList.isNotEmpty()) {
            for (i in itemList) {
                //类型 1 为租金项目
                if (i.isSelect && i.type == 1) {
                    // If several type-1 items are selected, the last one's price wins. For
                    // example, selected rents "1000" then "1200" give rentPrice "1200".
                    rentPrice = i.price
                }
            }

            otherFreeList.clear()
            for (i in itemList) {
                //类型 2 为其他费用项目
                if (i.isSelect &&i.type==2){
                    // The selected type-2 items are kept as whole objects, not prices, so their
                    // fields go on into the bean.
                    otherFreeList.add(i)
                }
            }


            //租金与其他费用至少要有一项
            if (StringUtil.isEmpty(rentPrice) && otherFreeList.isEmpty()) {
                // For example, no selected type-1 item and no selected type-2 item leave rentPrice
                // "" and the list empty, so the toast shows.
                showToast("必须选择一个费用")
                return
            }
            if (otherFreeList.isNotEmpty()) {
                // This loop walks the full itemList, so a selected rent item with a blank price
                // also fails here.
                for (i in itemList) {
                    // Only the selected items' prices are checked, once at least one other-fee
                    // item is selected.
                    if (i.isSelect && StringUtil.isEmpty(i.price)) {
                        showToast("请检查所选费用金额的输入")
                        return
                    }
                }
            }
        } else {
            //没有费用项目时不生成账单
            return
        }

        // A first bill carries no water or electricity charge, so both are empty strings.
        // totalMoney is passed in from the caller and is not checked against the items.
        val confirmBillBean = ConfirmBillBean(
            resourceId, sendBillBean,rentPrice, "", "", totalMoney, otherFreeList
        )
        // CREATE_FRIST_BILL selects the first-bill mode in ConfirmBillAct, matching the constant's
        // spelling there.
        ConfirmBillAct.actionStart(activity, confirmBillBean, ConfirmBillAct.CREATE_FRIST_BILL)
    }

    /**
     *  网络请求，创建/重新生成 首期账单
     */
    fun httpCreateFirstBill(confirmBillBean: ConfirmBillBean, requestCallBack: RequestCallBack){
        // The tenant's realName and mobile come from sendBillBean.tenantAccount. The bean's water
        // and electricity fields are not sent in this request.
        HttpCenter.getInstance(context).billHttpTool.httpCreateFirstBill(sessionId,confirmBillBean.sendBillBean.tenantAccount.realName,
        confirmBillBean.resourceId,confirmBillBean.sendBillBean.tenantAccount.mobile,0
        ,confirmBillBean.edtRent,confirmBillBean.edtTotalMoney,confirmBillBean.otherFreeList,object:LoadingErrorResultListener(activity){
            override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                obj?.let {
                    requestCallBack?.success(it)
                }
            }
        })
    }

    /**
     * 网络请求   账单信息
     */
    fun httpGetBillInfo(resourceId: Int, requestCallBack: RequestCallBack){
        // resourceId and sessionId are the only inputs; the whole response object goes to the
        // caller.
        HttpCenter.getInstance(context).billHttpTool.httpGetBillInfo(
            resourceId,
            sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            })
    }

    /**
     * 网络请求，检查当月是否已经生成账单
     */
    fun httpCheckBillIsSendByMonth(resourceId: Int, requestCallBack: RequestCallBack){
        // Whether this month's bill already exists is decided by the server for this resourceId;
        // the raw result is passed on unchanged.
        HttpCenter.getInstance(context).billHttpTool.httpCheckBillIsSendByMonth(
            resourceId,
            sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<out Any>?) {
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            })
    }

}
