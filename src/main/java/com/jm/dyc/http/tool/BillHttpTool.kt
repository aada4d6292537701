/*
 * Builds and posts the bill and payment requests, one method per BillCloudApi endpoint, all
 * through the shared httpTool with results delivered to the caller's ResultListener. Most methods
 * post a flat string map as form data, while the two bill-creation methods build a map that
 * includes a JSON-array string of extra fees and send it with httpLoadPostJson. The fee array is
 * made by withOtherFreeListGetJsonData, which turns each SendFirstBillBean into a name/price
 * object via withBeanGetJsonObject. Every method first runs checkSessionIdNull and sends nothing
 * when it reports true. The class keeps one lazily created instance.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.bean.SendBillBean
import com.jm.dyc.bean.SendFirstBillBean
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.BillCloudApi

import java.util.HashMap
import java.util.IdentityHashMap

import org.json.JSONArray
import org.json.JSONObject

class BillHttpTool : BaseHttpTool {

    companion object {
        private var billHttpTool: BillHttpTool? = null
        /**
         * Only the first call builds the instance; the httpTool given on later calls is not used.
         */
        fun getInstance(httpTool: HttpTool): BillHttpTool {
            if (billHttpTool == null) {
                billHttpTool = BillHttpTool(httpTool)
            }
            return billHttpTool as BillHttpTool
        }
    }

    /**
     * Private so instances come only from getInstance.
     */
    private constructor(httpTool: HttpTool) : super(httpTool)

    /**
     * 账单发起支付
     * @param payType 交易类型（1.充值 2.支付首期月租 3.支付月租 4.留保证金 5.申请提现 6.退保证金 7.扣手续费 8.关闭账单 9.账单）
     * @param orderNo 订单号
     */
    fun httpCreatePayOrder(payType: Int, orderNo: String, sessionId: String, resultListener: ResultListener) {
        // A true result from checkSessionIdNull ends the call before any request is built.
        if (checkSessionIdNull(sessionId)) return
        var params: MutableMap<String, String> = HashMap()
        params["payType"] = payType.toString()
        params["orderNo"] = orderNo
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.BILL_PAY, params, resultListener)
    }

    /**
     * 获取我的账单列表
     */
    fun httpGetMyBillList(pageNumber: Int, pageSize: Int, state: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        var params: MutableMap<String, String> = HashMap()
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        params["state"] = state.toString()
        params["sessionId"] = sessionId
        // type is always sent as the fixed value 2 for this list, whatever the caller passes.
        params["type"] = "2"
        httpTool.httpLoadPost(BillCloudApi.MY_BILL_LIST, params, resultListener)
    }

    /**
     * 催租
     * @param id 账单id
     */
    fun httpCallBill(id: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        var params: MutableMap<String, String> = HashMap()
        params["id"] = id.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.BILL_CALL_BILL, params, resultListener)
    }

    /**
     * 获取账单列表
     */
    fun httpGetBillList(pageNumber: Int, pageSize: Int, contractId: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        var params: MutableMap<String, String> = HashMap()
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        params["contractId"] = contractId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.BILL_LIST, params, resultListener)
    }

    /**
     * 发送账单
     * @param resourceId 房源id
     * @param type 发送方式，如 MANUAL_OFF_LINE_PAY_0（已线下缴费）、MANUAL_ON_LINE_PAY_0（线上缴费）
     */
    fun httpSendBill(resourceId: Int, contractId: Int, type: String, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params  = HashMap<String, String>()
        params["resourceId"] = resourceId.toString()
        params["contractId"] = contractId.toString()
        // type is passed through unchanged as the string code chosen by the caller.
        params["type"] = type
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.SEND_BILL, params, resultListener)
    }


    /**
     * 获取未支付账单
     * @param tenantAccountId 租客id
     */
    fun httpGetUnPayBill(tenantAccountId: Int, contractId: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params  = HashMap<String, String>()
        params["tenantAccountId"] = tenantAccountId.toString()
        params["contractId"] = contractId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.SELECT_UN_PAY_BILL, params, resultListener)
    }

    /**
     * 判断是否首期账单
     */
    fun httpIsFirstBill(contractId: Int, sessionId: String, resultListener:  ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params  = HashMap<String, String>()
        params["contractId"] = contractId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.IS_FIRST_BILL, params, resultListener)
    }

    /**
     * 判断租客是否同意线下支付
     * @param contractId 账单id，作为 billId 发送
     */
    fun httpIsOfflinePay(contractId: Int, sessionId: String, resultListener:  ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params  = HashMap<String, String>()
        // The contractId argument is sent under the key billId, so callers must pass the bill's id
        // here.
        params["billId"] = contractId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.IS_OFF_LINE_PAY, params, resultListener)
    }

    /**
     * 创建账单
     * resourceId 房间id
     * rent 房租费用
     * waterCharge 水费
     * electricityCharge 电费
     * price 账单总额
     */
    fun httpCreateBill(sendBillBean: SendBillBean, sessionId: String, resourceId: Int, type: Int, rent: String,
                       waterCharge: String, electricityCharge: String, price: String,
                       otherFreeList: List<SendFirstBillBean>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        // An IdentityHashMap compares keys by reference; each key is put once here, so it still
        // yields one entry per field name.
        val params  = IdentityHashMap<String, String>()
        params["sessionId"] = sessionId
        // Name and mobile are added only when the bean has a tenantAccount; otherwise those fields
        // are left out.
        sendBillBean.tenantAccount?.let {
            params["realName"] = it.realName
            params["mobile"] = it.mobile
        }
        params["resourceId"] = resourceId.toString()
        params["type"] = type.toString()
        params["rent"] = rent
        params["price"] = price
        sendBillBean.meterReading?.let {
            // Water fields are sent only when both readings are non-zero; for example this 120.0
            // and last 0.0 leaves out waterCharge, waterRate and both readings together.
            if (it.thisWaterReading != 0.0 && it.lastWaterReading != 0.0) {
                params["waterCharge"] = waterCharge
                params["waterRate"] = sendBillBean.waterRate.toString()
                params["thisWaterReading"] = it.thisWaterReading.toString()
                params["lastWaterReading"] = it.lastWaterReading.toString()
            }
            // Electricity fields follow the same rule: both readings must be non-zero or all four
            // fields are omitted.
            if (it.thisElectricityReading != 0.0 && it.lastElectricityReading != 0.0) {
                params["electricityCharge"] = electricityCharge
                params["electricityRate"] = sendBillBean.electricityRate.toString()
                params["thisElectricityReading"] = it.thisElectricityReading.toString()
                params["lastElectricityReading"] = it.lastElectricityReading.toString()
            }
        }
        // Both branches put a JSON array string, so an empty list still sends "[]" rather than
        // dropping the field.
        if (otherFreeList.isNotEmpty()) {
            params["otherFeeArray"] = withOtherFreeListGetJsonData(otherFreeList)
        } else {
            params["otherFeeArray"] = JSONArray().toString()
        }
        // Unlike the other requests, this map is posted through httpLoadPostJson, the same way as
        // the first-bill request.
        httpTool.httpLoadPostJson(BillCloudApi.CREATE_BILL, params, resultListener)
    }

    /**
     * 创建首期账单
     * @param resourceId 房源id
     * @param realName 姓名
     * @param mobile 手机号
     * @param rent 月租
     * @param price 首期账单总额
     * @param otherFreeList 其他费用列表
     */
    fun httpCreateFirstBill(
        sessionId: String, realName: String, resourceId: Int, mobile: String,
        type: Int, rent: String, price: String, otherFreeList: List<SendFirstBillBean>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params  = IdentityHashMap<String, String>()
        params["sessionId"] = sessionId
        params["realName"] = realName
        params["resourceId"] = resourceId.toString()
        params["mobile"] = mobile
        params["type"] = type.toString()
        // rent is left out when StringUtil.isEmpty reports it empty; price is always sent.
        if (!StringUtil.isEmpty(rent))
            params["rent"] = rent
        params["price"] = price
        if (otherFreeList.isNotEmpty()) {
            params["otherFeeArray"] = withOtherFreeListGetJsonData(otherFreeList)
        } else {
            params["otherFeeArray"] = JSONArray().toString()
        }

        // Posts to the same CREATE_BILL endpoint as httpCreateBill, but with the name and mobile
        // given directly and no meter readings.
        httpTool.httpLoadPostJson(BillCloudApi.CREATE_BILL, params, resultListener)
    }

    /**
     * Serialises the fees in list order into a JSONArray string; two fees give a string like
     * [{"name":…,"price":…},{…}].
     */
    private fun withOtherFreeListGetJsonData(otherFreeList: List<SendFirstBillBean>): String {
        val array = JSONArray()
        for(otherFreeBean in otherFreeList) {
            array.put(withBeanGetJsonObject(otherFreeBean))
        }
        return array.toString()
    }

    /**
     * Builds one fee object with the keys name and price taken from the bean; an exception from
     * put is caught and the object built so far is returned.
     */
    private fun withBeanGetJsonObject(otherFreeBean: SendFirstBillBean): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("name", otherFreeBean.name)
            jsonObject.put("price", otherFreeBean.price)
        } catch (e: Exception) {
        }
        return jsonObject
    }

    /**
     * 获取账单信息
     */
    fun httpGetBillInfo(resourceId: Int, sessionId: String, resultListener: ResultListener) {
        // Same session check as the other methods; only resourceId identifies the room whose bill
        // info is fetched.
        if (checkSessionIdNull(sessionId)) return
        val params  = HashMap<String, String>()
        params["resourceId"] = resourceId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.GET_BILL_INFO, params, resultListener)
    }

    /**
     * 检查本月是否已发送过账单
     */
    fun httpCheckBillIsSendByMonth(resourceId: Int, sessionId: String, resultListener: ResultListener) {
        // The check for the current month is keyed by resourceId alone; no month value is sent
        // from here.
        if (checkSessionIdNull(sessionId)) return
        val params  = HashMap<String, String>()
        params["resourceId"] = resourceId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(BillCloudApi.SEND_BILL_BY_MONTH, params, resultListener)
    }
}
