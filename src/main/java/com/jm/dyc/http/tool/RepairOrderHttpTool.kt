/*
 * Sends repair-order requests: two paged order lists, a state change and a delete. Each builds a
 * map of string parameters and posts it through the shared HttpTool with the caller's
 * ResultListener. Each method returns early, sending nothing, when the inherited
 * checkSessionIdNull reports true for the session id. Int arguments are converted to decimal
 * strings before posting. One instance lives in the companion object and is reused.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.RepairOrderApi

import java.util.HashMap

class RepairOrderHttpTool private constructor(httpTool: HttpTool) : BaseHttpTool(httpTool) {

    /**
     * 获取租客端订单列表
     *
     * @param pageNumber     当前页码
     * @param pageSize       每页数量
     * @param sessionId      登录凭证
     * @param resultListener
     */
    fun httpGetRepairOrderList(pageNumber: Int, pageSize: Int, state: Int, sessionId: String, resultListener: ResultListener) {
        // sessionId is a non-null String here, so it can go straight into the map once this check
        // passes.
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val map = HashMap<String, String>()
        map.put("pageNumber", pageNumber.toString())
        map.put("pageSize", pageSize.toString())
        // This list always sends state, so -1 is sent as "-1". Only httpGetRepairList leaves it
        // out.
        map.put("state", state.toString())
        map.put("sessionId", sessionId)
        httpTool.httpLoadPost(RepairOrderApi.REPAIR_ORDER_LIST, map, resultListener)
    }

    /**
     * 修改订单状态
     *
     * @param sessionId
     * @param id             订单 id
     * @param state          状态
     * @param resultListener
     */
    fun httpEditOrderState(sessionId: String, id: Int, state: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val map = HashMap<String, String>()
        map.put("id", id.toString())
        map.put("state", state.toString())
        map.put("sessionId", sessionId)
        httpTool.httpLoadPost(RepairOrderApi.EDIT_ORDER_STATE, map, resultListener)
    }

    /**
     * 删除订单
     *
     * @param sessionId      登录凭证
     * @param id             订单 id
     * @param resultListener
     */
    fun httpDeleteOrder(sessionId: String, id: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val map = HashMap<String, String>()
        map.put("id", id.toString())
        map.put("sessionId", sessionId)
        httpTool.httpLoadPost(RepairOrderApi.DELETE_ORDER, map, resultListener)
    }

    /**
     * 获取订单列表
     *
     * @param pageNumber     当前页码
     * @param pageSize       每页数量
     * @param state          状态；-1 表示不按状态筛选
     * @param sessionId
     * @param resultListener
     */
    fun httpGetRepairList(pageNumber: Int, pageSize: Int, contractId: Int, state: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val map = HashMap<String, String>()
        map.put("pageNumber", pageNumber.toString())
        map.put("pageSize", pageSize.toString())
        // A state of -1 leaves the state key out entirely. For example, (1, 10, 5, -1, s) posts
        // only pageNumber "1", pageSize "10", contractId "5" and sessionId. Any other value, 0
        // included, is sent.
        if (state != -1) {
            map.put("state", state.toString())
        }
        map.put("contractId", contractId.toString())
        map.put("sessionId", sessionId)
        httpTool.httpLoadPost(RepairOrderApi.ORDER_LIST, map, resultListener)
    }

    companion object {
        private var repairOrderHttpTool: RepairOrderHttpTool? = null

        /**
         * The first call fixes the HttpTool, and the arguments of later calls are not used.
         */
        fun getInstance(httpTool: HttpTool): RepairOrderHttpTool {
            if (repairOrderHttpTool == null) {
                repairOrderHttpTool = RepairOrderHttpTool(httpTool)
            }
            return repairOrderHttpTool as RepairOrderHttpTool
        }
    }

}
