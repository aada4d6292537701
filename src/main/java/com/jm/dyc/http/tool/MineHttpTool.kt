/*
 * Wraps the requests behind the "mine" screens: announcements, notices, smoke-alarm lists and
 * details, pop-up alerts, installed devices, device applications, houses without devices, and
 * install applications. Each method checks the sessionId with checkSessionIdNull and returns
 * silently when it reports true. Otherwise it puts the sessionId and its arguments, converted to
 * strings, into a fresh HashMap and posts it to one MineCloudApi endpoint through the shared
 * HttpTool. A single instance is held by the companion object. Responses reach the caller only
 * through the ResultListener.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.MineCloudApi
import java.util.HashMap

/**
 * 我的界面请求方法封装类
 */
class MineHttpTool : BaseHttpTool {

    /**
     * Lazily created shared instance. Only the first HttpTool passed to getInstance is kept; later
     * arguments are ignored.
     */
    companion object {
        private var mineHttpTool: MineHttpTool? = null

        fun getInstance(httpTool: HttpTool) : MineHttpTool {
            if (mineHttpTool == null) {
                mineHttpTool = MineHttpTool(httpTool)
            }
            return mineHttpTool as MineHttpTool
        }
    }

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private constructor(httpTool: HttpTool) : super(httpTool)


    /**
     * 获取公告列表
     * @param sessionId sessionId
     * @param pageNumber 页码
     * @param pageSize 每页展示数
     */
    fun httpAnnounceList(sessionId: String, pageNumber: Int,
                                    pageSize: Int, resultListener: ResultListener) {
        // When the session check reports true, this method and every method below return without a
        // request or a listener callback.
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        // Paging values are sent as their decimal strings. For example, page 3 with 15 per page
        // becomes pageNumber "3" and pageSize "15". No range check is made here.
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        httpTool.httpLoadPost(MineCloudApi.ANNOUNCE_LIST, params, resultListener)
    }

    /**
     * 获取公告的详情
     * @param sessionId sessionId
     * @param id 公告 ID
     */
    fun httpAnnounceDetail(sessionId: String, id: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        // The numeric id is converted to a string and sent under the key id.
        params["id"] = id.toString()
        httpTool.httpLoadPost(MineCloudApi.ANNOUNCE_DETIAL, params, resultListener)
    }

    /**
     * 获取通知列表
     * @param sessionId sessionId
     * @param pageNumber 页码
     * @param pageSize 每页展示数
     */
    fun httpNoticeList(sessionId: String, pageNumber: Int,
                                    pageSize: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        httpTool.httpLoadPost(MineCloudApi.NOTICE_LIST, params, resultListener)
    }

    /**
     * 获取弹出通知 (告警信息)
     * @param sessionId sessionId
     */
    fun httpGetPopNoitce(sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        // Sends only the sessionId; the endpoint receives no paging or filter parameters.
        httpTool.httpLoadPost(MineCloudApi.NOTICE_POP, params, resultListener)
    }



    /**
     * 获取烟感告警列表
     * @param sessionId sessionId
     * @param pageNumber 页码
     * @param pageSize 每页展示数
     */
    fun httpSmokeList(sessionId: String, pageNumber: Int,
                                    pageSize: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        // Has the same shape as the announcement and notice lists, differing only in the endpoint.
        httpTool.httpLoadPost(MineCloudApi.SMOKE_LIST, params, resultListener)
    }

    /**
     * 获取弹出通知
     * @param sessionId sessionId
     */
    fun httpGetPopSmokeNotice(sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        // Like httpGetPopNoitce, this sends only the sessionId, but to the smoke pop-up endpoint.
        httpTool.httpLoadPost(MineCloudApi.NOTICE_POP_SMOKE, params, resultListener)
    }


    /**
     * 获取烟感告警详情
     * @param sessionId sessionId
     * @param id 烟感告警 ID
     */
    fun httpSmokeAlarmDetail(sessionId: String, id: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        params["id"] = id.toString()
        httpTool.httpLoadPost(MineCloudApi.SMOKE_DETAIL, params, resultListener)
    }


    /**
     * 获取已安装列表设备
     * @param sessionId sessionId
     */
    fun httpGetMyDevice(sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        // Sends only the sessionId; no paging is sent for installed devices.
        httpTool.httpLoadPost(MineCloudApi.MY_DEVICE, params, resultListener)
    }

    /**
     * 获取设备申请数据
     * @param sessionId sessionId
     * @param pageNumber 页码
     * @param pageSize 每页展示数
     */
    fun httpGetMyDeviceApplication(sessionId: String, pageNumber: Int,
                                   pageSize: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        httpTool.httpLoadPost(MineCloudApi.MY_DEVICE_APPLICATION, params, resultListener)
    }


    /**
     * 获取设备申请数据详情
     * @param sessionId sessionId
     * @param id 房源 ID
     */
    fun httpGetMyDeviceApplicationDetail(sessionId: String, id: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params= HashMap<String, String>()
        params["sessionId"] = sessionId
        // The id is sent under the generic key id, as in the other detail requests.
        params["id"] = id.toString()
        httpTool.httpLoadPost(MineCloudApi.MY_DEVICE_APPLICATION_DETAIL, params, resultListener)
    }


    /**
     * 获取未安装设备的房源列表
     */
    fun httpGetNoInstallDeviceHouse(sessionId:String, type: Int,pageNumber: Int, pageSize: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params = HashMap<String, String>()
        params["sessionId"] = sessionId
        // type is sent as its string form alongside the paging values. Its meaning is decided by
        // the server.
        params["type"] = type.toString()
        params["pageNumber"] = pageNumber.toString()
        params["pageSize"] = pageSize.toString()
        httpTool.httpLoadPost(MineCloudApi.NO_INSTALL_DEVICE_HOUSE, params, resultListener)
    }

    /**
     * 申请安装设备
     */
    fun httpApplyInstallDevice(sessionId: String, waterMeter: String,
        electricityMeter: String, smokeDetector: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) {
            return
        }
        val params = HashMap<String, String>()
        params["sessionId"] = sessionId
        // The three device values are forwarded exactly as given, with no empty or format check,
        // so an empty string is sent as an empty value.
        params["waterMeter"] = waterMeter
        params["electricityMeter"]  = electricityMeter
        params["smokeDetector"] = smokeDetector
        httpTool.httpLoadPost(MineCloudApi.APPLY_INSTALL_DELVICE, params, resultListener)
    }


}
