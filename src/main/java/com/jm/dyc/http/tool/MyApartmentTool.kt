/*
 * Sends the housing-apartment save, list and detail requests. The caller builds the parameter map
 * and each method adds the sessionId before posting through the shared HttpTool. Like the other
 * tools, a single instance comes from getInstance, and a sessionId rejected by checkSessionIdNull
 * ends the call with no callback.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.MyApartmentCloudApi
import java.util.HashMap

/**
 * description: 业主申请房产和租客申请房产的统一网络请求
 */
class MyApartmentTool : BaseHttpTool {

    companion object {
        private var tool: MyApartmentTool? = null

        /**
         * Only the HttpTool from the first call is kept; later arguments are ignored.
         */
        fun getInstance(httpTool: HttpTool): MyApartmentTool {
            if (tool == null) {
                tool = MyApartmentTool(httpTool)
            }
            return tool as MyApartmentTool
        }
    }

    private constructor(httpTool: HttpTool) : super(httpTool)


    /**
     * 新增住户房产
     *
     * @param sessionId
     * @param map 请求的参数
     * @param resultListener
     */
    fun saveHousingApartment(sessionId: String, map: HashMap<String, String>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }

        // Writes into the caller's own map rather than a copy, so after the call that map holds
        // sessionId, replacing any earlier value.
        map["sessionId"] = sessionId

        httpTool.httpLoadPost(MyApartmentCloudApi.saveHousingApartment, map, resultListener)
    }

    /**
     * 获取住户房产数据列表
     *
     * @param sessionId
     * @param map
     * @param resultListener
     */
    fun selectApartmentList(sessionId: String, map: HashMap<String, String>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }

        // As in saveHousingApartment, the caller's map gains the sessionId key.
        map["sessionId"] = sessionId
        httpTool.httpLoadPost(MyApartmentCloudApi.selectApartmentList, map, resultListener)
    }

    /**
     * 获取住户房产数据详情
     *
     * @param sessionId
     * @param map
     * @param resultListener
     */
    fun getApartmentDetail(sessionId: String, map: HashMap<String, String>, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        // The caller's map gains the sessionId key here as well.
        map["sessionId"] = sessionId
        httpTool.httpLoadPost(MyApartmentCloudApi.getApartmentDetail, map, resultListener)

    }


}
