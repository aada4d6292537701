/*
 * Builds parameter maps for three rental-center requests (a paged list, one item's detail and an
 * unread-message count) and passes each to the shared HttpTool's httpLoadPost along with the
 * caller's ResultListener. Each method first calls the inherited checkSessionIdNull and returns
 * without sending anything when it reports true. One instance is kept in the companion object.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.RentalCenterApi

import java.util.HashMap

class RentalCenterHttpTool private constructor(httpTool: HttpTool) : BaseHttpTool(httpTool) {

    /**
     * 获取租房中心列表信息
     *
     * @param sessionId
     * @param pageNumber
     * @param pageSize
     * @param resultListener
     */
    fun httpGetRentalCenterList(sessionId: String?, pageNumber: Int, pageSize: Int, resultListener: ResultListener) {
        val map = HashMap<String, String>()
        // When the check reports true, the listener is never passed to httpLoadPost, so the caller
        // gets no callback from this method.
        if (checkSessionIdNull(sessionId)) {
            return
        }
        // Narrows the nullable sessionId to String so it can go into the map. A null that the
        // check let through throws NullPointerException here, before any request is sent.
        sessionId ?: throw NullPointerException()
        map.put("sessionId", sessionId)
        // Numbers are sent as decimal strings. For example, pageNumber 3 becomes "3".
        map.put("pageNumber", pageNumber.toString())
        map.put("pageSize", pageSize.toString())
        httpTool.httpLoadPost(RentalCenterApi.RENTAL_CENTER_LIST, map, resultListener)
    }

    /**
     * 获取租房中心详情信息
     *
     * @param sessionId
     * @param id
     * @param resultListener
     */
    fun httpGetRentalCenterDetail(sessionId: String?, id: Int, resultListener: ResultListener) {
        val map = HashMap<String, String>()
        if (checkSessionIdNull(sessionId)) {
            return
        }
        sessionId ?: throw NullPointerException()
        map.put("sessionId", sessionId)
        map.put("id", id.toString())
        httpTool.httpLoadPost(RentalCenterApi.RENTAL_CENTER_DETIAL, map, resultListener)
    }

    /**
     * 查询未读消息数量
     *
     * @param sessionId
     */
    fun httpFindUnreadNum(sessionId: String?, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val map = HashMap<String, String>()
        sessionId ?: throw NullPointerException()
        map.put("sessionId", sessionId)
        httpTool.httpLoadPost(RentalCenterApi.UNREAD_COUNT, map, resultListener)
    }

    companion object {

        private var rentalCenterHttpTool: RentalCenterHttpTool? = null

        /**
         * Creates the instance on the first call only. The httpTool passed to any later call is
         * ignored.
         */
        fun getInstance(httpTool: HttpTool): RentalCenterHttpTool {
            if (rentalCenterHttpTool == null) {
                rentalCenterHttpTool = RentalCenterHttpTool(httpTool)
            }
            return rentalCenterHttpTool as RentalCenterHttpTool
        }
    }
}
