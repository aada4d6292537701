/*
 * Builds the request parameters for the contract endpoints in ContractCloudApi and hands them to
 * the shared HttpTool, with the server's reply going to the caller's ResultListener. Each public
 * method first runs checkSessionIdNull and sends nothing if it returns true. Reads (list, detail,
 * selected detail) and the auto-send switch go through httpLoadPost with a HashMap. Create, edit,
 * upload, re-edit and renewal fill an IdentityHashMap and go through httpLoadPostJson. Every one
 * of those writes carries an otherFeeArray value, the JSON text built from the OtherFreeBean list
 * by the two private helpers.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.dyc.bean.OtherFreeBean
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.ContractCloudApi
import java.util.IdentityHashMap
import org.json.JSONArray
import org.json.JSONObject

class ContractHttpTool private constructor(httpTool: HttpTool) :
    BaseHttpTool(httpTool) {
    companion object {
        /**
         * Cached single instance, null until the first getInstance call.
         */
        private var contractHttpTool: ContractHttpTool? = null

        /**
         * Only the first call builds the instance; later calls return that same object and ignore
         * the httpTool they are given.
         */
        fun getInstance(httpTool: HttpTool): ContractHttpTool {
            if (contractHttpTool == null) {
                contractHttpTool = ContractHttpTool(httpTool)
            }
            return contractHttpTool as ContractHttpTool
        }
    }

    /**
     * 获取合同列表
     */
    fun httpGetContractList(pageNumber: Int, pageSize: Int, sessionId: String, resultListener: ResultListener) {
        // When the session check reports a problem, the method returns before any request is made,
        // so resultListener is not called from here.
        if (checkSessionIdNull(sessionId)) return
        // Numbers are sent as decimal strings, for example pageNumber 2 becomes "2".
        val params = HashMap<String, String>()
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(ContractCloudApi.CONTRACT_LIST, params, resultListener)
    }

    /**
     * 获取合同详情
     */
    fun httpGetContractDetail(id: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(ContractCloudApi.CONTRACT_DETAIL, params, resultListener)
    }

    /**
     * 创建合同
     */
    fun httpCreateContract(
        sessionId: String, name: String, paymentType: Int,
        paymentTime: String, rent: String, deposit: String,
        waterCharge: String, electricityCharge: String,
        otherFreeList: List<OtherFreeBean>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        // IdentityHashMap compares keys by reference rather than equals; each key literal is
        // written once per method, so every name appears once.
        val params = IdentityHashMap<String, String>()
        params["sessionId"] = sessionId
        params["name"] = name
        params["paymentType"] = paymentType.toString()
        // 付款类型为 1 时才提交付款时间
        if (paymentType == 1)
            params["paymentTime"] = paymentTime
        params["rent"] = rent
        params["deposit"] = deposit
        // The charge parameters are sent under different names: waterCharge as waterRate and
        // electricityCharge as electricityRate.
        params["waterRate"] = waterCharge
        params["electricityRate"] = electricityCharge
        // An empty list is sent as the text "[]", so otherFeeArray is always present.
        if (!otherFreeList.isEmpty())
            params["otherFeeArray"] = withOtherFreeListGetJsonData(otherFreeList)
        else
            params["otherFeeArray"] = JSONArray().toString()
        // Unlike the reads, the write requests go through httpLoadPostJson.
        httpTool.httpLoadPostJson(ContractCloudApi.CREATE_CONTRACT, params, resultListener)
    }

    /**
     * 编辑合同
     */
    fun httpEditContract(
        sessionId: String, id: Int, name: String, paymentType: Int,
        paymentTime: String, rent: String, deposit: String,
        waterCharge: String, electricityCharge: String,
        otherFreeList: List<OtherFreeBean>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params = IdentityHashMap<String, String>()
        params["sessionId"] = sessionId
        // Editing matches create except for the contract id that says which record to change.
        params["id"] = id.toString()
        params["name"] = name
        params["paymentType"] = paymentType.toString()
        // 付款类型为 1 时才提交付款时间
        if (paymentType == 1)
            params["paymentTime"] = paymentTime
        params["rent"] = rent
        params["deposit"] = deposit
        params["waterRate"] = waterCharge
        params["electricityRate"] = electricityCharge
        if (!otherFreeList.isEmpty())
            params["otherFeeArray"] = withOtherFreeListGetJsonData(otherFreeList)
        else
            params["otherFeeArray"] = JSONArray().toString()
        httpTool.httpLoadPostJson(ContractCloudApi.EDIT_CONTRACT, params, resultListener)
    }

    /**
     * Turns the fee list into the text of a JSON array, one object per bean in list order, for
     * example [{"name":"net","paymentCycle":1,"price":"50"}].
     */
    private fun withOtherFreeListGetJsonData(otherFreeList: List<OtherFreeBean>): String {
        val jsonArray = JSONArray()
        otherFreeList.forEach {
            jsonArray.put(withBeanGetJsonObject(it))
        }
        return jsonArray.toString()
    }

    /**
     * Copies name, paymentCycle and price into a JSONObject. If a put throws, the exception is
     * dropped and the object comes back with only the fields put before the failure. With
     * org.json, a null value removes the key, so it is left out of the object.
     */
    private fun withBeanGetJsonObject(otherFreeBean: OtherFreeBean): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("name", otherFreeBean.name)
            jsonObject.put("paymentCycle", otherFreeBean.paymentCycle)
            jsonObject.put("price", otherFreeBean.price)
        } catch (e: Exception) {
        }
        return jsonObject
    }

    /**
     * Switches automatic order sending for one contract. isAuto goes through as its decimal
     * string, and no value check is made here.
     */
    fun setAutoSendOrder(sessionId: String, contractId: Int, isAuto: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params = HashMap<String, String>()
        params["sessionId"] = sessionId
        params["contractId"] = contractId.toString()
        params["isAuto"] = isAuto.toString()
        httpTool.httpLoadPost(ContractCloudApi.SET_AUTO_SEND, params, resultListener)
    }

    /**
     * 上传合同
     */
    fun httpUploadContract(sessionId: String, resourceId: Int, paymentType: Int,
                           paymentTime: String, rent: String, deposit: String,
                           waterCharge: String, electricityCharge: String, checkInTime: String,
                           expireTime: String, otherFreeList: List<OtherFreeBean>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        // Uploading sends resourceId instead of a contract name and adds the checkInTime and
        // expireTime dates.
        val params = IdentityHashMap<String, String>()
        params["sessionId"] = sessionId
        params["resourceId"] = resourceId.toString()
        params["paymentType"] = paymentType.toString()
        // 付款类型为 1 时才提交付款时间
        if (paymentType == 1)
            params["paymentTime"] = paymentTime
        params["rent"] = rent
        params["deposit"] = deposit
        params["waterRate"] = waterCharge
        params["electricityRate"] = electricityCharge
        // checkInTime and expireTime are passed through as given, with no format or order check.
        params["checkInTime"] = checkInTime
        params["expireTime"] = expireTime
        if (!otherFreeList.isEmpty())
            params["otherFeeArray"] = withOtherFreeListGetJsonData(otherFreeList)
        else
            params["otherFeeArray"] = JSONArray().toString()
        httpTool.httpLoadPostJson(ContractCloudApi.UPLOAD_CONTRACT, params, resultListener)
    }

    fun httpUploadContractV2(sessionId: String, resourceId: Int, paymentType: Int,
                           paymentTime: String, rent: String, deposit: String,
                           waterCharge: String, electricityCharge: String, checkInTime: String,
                           expireTime: String, name: String?, phone: String?, otherFreeList: List<OtherFreeBean>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        // Values here are nullable, so a null name or phone is stored in the map as null rather
        // than dropped.
        val params = IdentityHashMap<String, String?>()
        params["sessionId"] = sessionId
        params["resourceId"] = resourceId.toString()
        params["paymentType"] = paymentType.toString()
        // 付款类型为 1 时才提交付款时间
        if (paymentType == 1)
            params["paymentTime"] = paymentTime
        params["rent"] = rent
        params["deposit"] = deposit
        params["waterRate"] = waterCharge
        params["electricityRate"] = electricityCharge
        params["checkInTime"] = checkInTime
        params["expireTime"] = expireTime
        // name is sent as given; phone goes out under the key mobile.
        params["name"] = name
        params["mobile"] = phone
        if (!otherFreeList.isEmpty())
            params["otherFeeArray"] = withOtherFreeListGetJsonData(otherFreeList)
        else
            params["otherFeeArray"] = JSONArray().toString()
        // Posts to addAssociationRequest, not UPLOAD_CONTRACT, though the other fields match
        // httpUploadContract.
        httpTool.httpLoadPostJson(ContractCloudApi.addAssociationRequest, params, resultListener)
    }



    /**
     * 重新编辑上传合同
     */
    fun httpEditUploadContract(sessionId: String, id: Int, paymentType: Int,
                               paymentTime: String, rent: String, deposit: String,
                               waterCharge: String, electricityCharge: String, checkInTime: String,
                               expireTime: String, otherFreeList: List<OtherFreeBean>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params = IdentityHashMap<String, String>()
        params["sessionId"] = sessionId
        // Same fields as httpUploadContract, keyed by the uploaded contract's id in place of
        // resourceId.
        params["id"] = id.toString()
        params["paymentType"] = paymentType.toString()
        // 付款类型为 1 时才提交付款时间
        if (paymentType == 1)
            params["paymentTime"] = paymentTime
        params["rent"] = rent
        params["deposit"] = deposit
        params["waterRate"] = waterCharge
        params["electricityRate"] = electricityCharge
        params["checkInTime"] = checkInTime
        params["expireTime"] = expireTime
        if (!otherFreeList.isEmpty())
            params["otherFeeArray"] = withOtherFreeListGetJsonData(otherFreeList)
        else
            params["otherFeeArray"] = JSONArray().toString()
        httpTool.httpLoadPostJson(ContractCloudApi.EDIT_UPLOAD_CONTRACT, params, resultListener)
    }

    /**
     * 续租合同
     */
    fun renewalContract(sessionId: String, id: Int, paymentType: Int,
                               paymentTime: String, rent: String, deposit: String,
                               waterCharge: String, electricityCharge: String, checkInTime: String,
                               expireTime: String, otherFreeList: List<OtherFreeBean>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params = IdentityHashMap<String, String>()
        params["sessionId"] = sessionId
        // The id parameter is sent under the key resourceId, not id as in the edit methods.
        params["resourceId"] = id.toString()
        params["paymentType"] = paymentType.toString()
        // 付款类型为 1 时才提交付款时间
        if (paymentType == 1)
            params["paymentTime"] = paymentTime
        params["rent"] = rent
        params["deposit"] = deposit
        params["waterRate"] = waterCharge
        params["electricityRate"] = electricityCharge
        params["checkInTime"] = checkInTime
        params["expireTime"] = expireTime
        if (!otherFreeList.isEmpty())
            params["otherFeeArray"] = withOtherFreeListGetJsonData(otherFreeList)
        else
            params["otherFeeArray"] = JSONArray().toString()
        httpTool.httpLoadPostJson(ContractCloudApi.renewalContract, params, resultListener)
    }

    /**
     * Uses contractId as the parameter name, where httpGetContractDetail sends id.
     */
    fun httpGetSelectContractDetail(contractId: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val params = HashMap<String, String>()
        params["contractId"] = contractId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(ContractCloudApi.SELECT_CONTRACT_DETAIL, params, resultListener)
    }
}
