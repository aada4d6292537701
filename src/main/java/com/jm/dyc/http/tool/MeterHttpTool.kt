/*
 * Builds the form parameters for the water-meter and electric-meter endpoints and hands them to
 * the shared HttpTool, which delivers the outcome to the caller's ResultListener. One instance is
 * shared through the companion object. Every public method first passes the sessionId to
 * checkSessionIdNull and returns early when it reports true. The read methods post flat string
 * maps. The commit method first turns the two reading lists into JSON array strings through the
 * private helpers below, then sends them with httpLoadPostJson.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.bean.ReadingElectricBean
import com.jm.dyc.bean.ReadingWaterBean
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.MeterCloudApi
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

/**
 * 电表、水表 相关的方法
 */
class MeterHttpTool : BaseHttpTool {

    /**
     * Lazily created shared instance. Only the HttpTool passed on the first getInstance call is
     * used; the argument of every later call is ignored and the existing instance is returned.
     */
    companion object {
        private var meterHttpTool: MeterHttpTool? = null

        fun getInstance(httpTool: HttpTool) : MeterHttpTool {
            if (meterHttpTool == null) {
                meterHttpTool = MeterHttpTool(httpTool)
            }
            return meterHttpTool as MeterHttpTool
        }
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain a MeterHttpTool.
     */
    private constructor(httpTool: HttpTool) : super(httpTool)

    /**
     * 获取个人用水记录
     * @param sessionId sessionId
     * @param resultListener 监听器
     */
    fun httpGetWaterMeterRecord(pageNumber: Int, pageSize: Int, resourceId: Int,
                                sessionId: String, resultListener: ResultListener) {
        // When checkSessionIdNull reports true, no request is sent and resultListener is never
        // called, so a caller waiting on the listener gets no callback at all.
        if (checkSessionIdNull(sessionId)) {
            return
        }
        // All values are sent as strings, so numeric arguments are converted with toString. For
        // example, pageNumber 1 and pageSize 20 are sent as "1" and "20".
        val params = HashMap<String, String>()
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        params["resourceId"] = resourceId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(MeterCloudApi.WATER_METER_RECORD, params, resultListener)
    }

    /**
     * 获取个人用电记录
     * @param sessionId sessionId
     * @param resultListener 监听器
     */
    fun httpGetElectricMeterRecord(pageNumber: Int, pageSize: Int, resourceId: Int,
                                   sessionId: String, resultListener: ResultListener) {
        // Builds the same four parameters as the water record request but posts them to the
        // electric endpoint.
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params = HashMap<String, String>()
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        params["resourceId"] = resourceId.toString()
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(MeterCloudApi.ELECTRIC_METER_RECORD, params, resultListener)
    }


    /**
     * 获取房间列表的抄表数据
     *
     * @param name 传房源列表请求到的 apartmentId 这个字段
     * @param state 为 -1 时不传该参数
     * @param resultListener
     */
    fun httpReadingWaterAndElectric(name: String, type: Int, state: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params = HashMap<String, String>()
        // The name argument is sent under the key apartmentId, not under a key called name.
        params["apartmentId"] = name
        params["type"] = type.toString()
        // -1 is the sentinel for "no filter": state -1 leaves the state key out of the request,
        // while state 0 is sent as "0".
        if (state != -1) {
            params["state"] = state.toString()
        }
        params["sessionId"] = sessionId
        httpTool.httpLoadPost(MeterCloudApi.READING_WE, params, resultListener)
    }

    /**
     * 提交抄表的水电数据
     *
     * @param sessionId
     * @param readingWaterList  提交的水表数据
     * @param readingElectricList 提交电表数据
     * @param resultListener
     */
    fun httpCommitReadingWaterAndElectirc(sessionId: String,
                                         readingWaterList:MutableList< ReadingWaterBean>,
                                         readingElectricList:MutableList< ReadingElectricBean>,
                                         resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params = HashMap<String, String>()
        params["sessionId"] = sessionId

        // 水电数据以 json 数组字符串提交，无数据时传空数组
        if (!readingWaterList.isEmpty()) {
            params["waterArray"] = withReadingWaterListGetJsonData(readingWaterList)
        } else {
            params["waterArray"] = JSONArray().toString()
        }

        if (!readingElectricList.isEmpty()) {
            params["electricityArray"] = withReadingElectricListGetJsonData(readingElectricList)
        } else {
            params["electricityArray"] = JSONArray().toString()
        }
        // This is the only call in this class that goes through httpLoadPostJson. Both array
        // values are JSON text strings inside the map, not nested objects.
        httpTool.httpLoadPostJson(MeterCloudApi.READING_WATER_ELECTIRC, params, resultListener)
    }
    
    /**
     * 组装水表抄表数据为 josnarray
     */
    private fun withReadingWaterListGetJsonData(readingWaterList: MutableList< ReadingWaterBean>) : String {
        // Produces one JSON object per bean, in list order. A two-item list yields text shaped
        // like [{...},{...}].
        val jsonArray = JSONArray()
        for (readingBean in readingWaterList) {
            jsonArray.put(withWaterBeanGetJsonObject(readingBean))
        }
        return jsonArray.toString()
    }

    /**
     * 组装水表单个数据为 JsonObject
     */
    private fun withWaterBeanGetJsonObject(readingWaterBean: ReadingWaterBean) : JSONObject {
        // Any exception thrown by put is caught, so an object is always returned, holding
        // whichever keys were added before the exception.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", readingWaterBean.id)
            jsonObject.put("resourceId", readingWaterBean.resourceId)
            // A reading is included only when StringUtil.isEmpty reports it non-empty. Otherwise
            // the key is left out entirely rather than sent blank.
            if (!StringUtil.isEmpty(readingWaterBean.thisWaterReading)) {
                jsonObject.put("thisWaterReading", readingWaterBean.thisWaterReading)
            }
            if (!StringUtil.isEmpty(readingWaterBean.lastWaterReading)) {
                jsonObject.put("lastWaterReading", readingWaterBean.lastWaterReading)
            }
            // The bill flag is always written, whatever the state of the readings.
            jsonObject.put("isGenerateWaterBill", readingWaterBean.isGenerateWaterBill)
        } catch (e: Exception) {
        }
        return jsonObject
    }


    /**
     * 组装电表的抄表数据为 josnarray
     */
    private fun withReadingElectricListGetJsonData(readingElectricList:MutableList< ReadingElectricBean>) : String {
        val jsonArray = JSONArray()
        for (readingBean in readingElectricList) {
            jsonArray.put(withElectricBeanGetJsonObject(readingBean))
        }
        return jsonArray.toString()
    }

    /**
     * 组装电表单个数据为 JsonObject
     */
    private fun withElectricBeanGetJsonObject(readingElectricBean: ReadingElectricBean) : JSONObject {
        // Mirrors the water version but uses the electricity key names. Readings that
        // StringUtil.isEmpty reports empty are omitted, and exceptions from put are caught in the
        // same way.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("id", readingElectricBean.id)
            jsonObject.put("resourceId", readingElectricBean.resourceId)
            if (!StringUtil.isEmpty(readingElectricBean.thisElectricityReading)) {
                jsonObject.put("thisElectricityReading", readingElectricBean.thisElectricityReading)
            }
            if (!StringUtil.isEmpty(readingElectricBean.lastElectricityReading)) {
                jsonObject.put("lastElectricityReading", readingElectricBean.lastElectricityReading)
            }
            jsonObject.put("isGenerateElectricityBill", readingElectricBean.isGenerateElectricityBill)
        } catch (e: Exception) {

        }
        return jsonObject
    }
}
