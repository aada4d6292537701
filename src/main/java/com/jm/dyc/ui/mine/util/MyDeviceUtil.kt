/*
 * Wraps the device calls of the mine section, using the instance's context. Each method passes its
 * arguments and the inherited sessionId to HttpCenter's mineHttpTool, along with a
 * LoadingErrorResultListener. That listener forwards the response JSONObject to the caller's
 * RequestCallBack.success. httpApplyInstallDevice first turns three house-source lists into
 * comma-joined id strings and then sends them.
 */
package com.jm.dyc.ui.mine.util

import android.content.Context

import com.jm.api.util.RequestCallBack
import com.jm.dyc.bean.SelectHouseSourceBean
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil

import org.json.JSONObject

/**
 * description: 我的设备
 */
class MyDeviceUtil(context: Context) : XPBaseUtil(context) {
    /**
     * 获取我的设备
     */
    fun httpGetMyDevice(requestCallBack: RequestCallBack) {
        // HttpCenter.getInstance(context) is looked up on every call rather than cached, so each
        // request uses the context this util was built with.
        HttpCenter.getInstance(context).mineHttpTool.httpGetMyDevice(
            sessionId,
            object : LoadingErrorResultListener(context) {
                // Only normal is overridden, so a response that ends up elsewhere in
                // LoadingErrorResultListener never reaches requestCallBack.
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any?>?) {
                    // A null obj ends the callback silently, so the caller gets no success call
                    // and no other signal.
                    if (requestCallBack == null || obj == null) {
                        return
                    }
                    requestCallBack.success(obj)
                }
            })
    }

    /**
     * 安装申请记录
     */
    fun httpMyDeviceApplication(
        pageNumber: Int,
        pageSize: Int,
        requestCallBack: RequestCallBack
    ) {
        // pageNumber and pageSize go to the tool unchanged. Any paging base or bounds are set by
        // the server, not here.
        HttpCenter.getInstance(context).mineHttpTool.httpGetMyDeviceApplication(
            sessionId,
            pageNumber,
            pageSize,
            object : LoadingErrorResultListener(context) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any?>?) {
                    if (requestCallBack == null || obj == null) {
                        return
                    }
                    requestCallBack.success(obj)
                }
            })
    }

    /**
     * 安装申请详情
     */
    fun httpMyDeviceApplicationDetail(id: Int, requestCallBack: RequestCallBack) {
        // The lambda parameter id in normal shadows this method's id argument, so inside the
        // listener id means the listener's value.
        HttpCenter.getInstance(context).mineHttpTool.httpGetMyDeviceApplicationDetail(
            sessionId,
            id,
            object : LoadingErrorResultListener(context) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any?>?) {
                    if (requestCallBack == null || obj == null) {
                        return
                    }
                    requestCallBack.success(obj)
                }
            })
    }

    /**
     * 获取待安装，未安装设备的房源
     */
    fun httpGetNoInstallDeviceHouse(
        type: Int,
        pageNumber: Int,
        pageSize: Int,
        requestCallBack: RequestCallBack
    ) {
        // type is passed through as a bare Int that picks which houses the server returns. No
        // value is checked here.
        HttpCenter.getInstance(context).mineHttpTool.httpGetNoInstallDeviceHouse(
            sessionId,
            type,
            pageNumber,
            pageSize,
            object : LoadingErrorResultListener(context) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any?>?) {
                    if (requestCallBack == null || obj == null) {
                        return
                    }
                    requestCallBack.success(obj)
                }
            })
    }

    /**
     * 申请安装设备
     */
    fun httpApplyInstallDevice(
        waterList: ArrayList<SelectHouseSourceBean>,
        electricList: ArrayList<SelectHouseSourceBean>,
        smokeList: ArrayList<SelectHouseSourceBean>,
        requestCallBack: RequestCallBack
    ) {
        // Each builder stays empty unless its list held at least two items, and an empty builder
        // is sent as an empty string.
        var waterEmId: StringBuilder = StringBuilder("")
        var electricEmId: StringBuilder = StringBuilder("")
        var smokeEmId: StringBuilder = StringBuilder("")
        // 列表最后一项不参与提交，先移除再拼接 id
        if (waterList.size > 1) {
            // This removal changes the caller's own list in place. Calling the method again with
            // the same list drops one more entry.
            waterList.removeAt(waterList.size - 1)
            for (bean in waterList) {
                // With ids 3, 7 left after the removal, the builder holds "3,7,".
                waterEmId.append(bean.id.toString() + ",")
            }
        }
        if (electricList.size > 1) {
            electricList.removeAt(electricList.size - 1)
            for (bean in electricList) {
                electricEmId.append(bean.id.toString() + ",")
            }
        }
        if (smokeList.size > 1) {
            smokeList.removeAt(smokeList.size - 1)
            for (bean in smokeList) {
                smokeEmId.append(bean.id.toString() + ",")
            }
        }
        // This strips the trailing comma, so "3,7," becomes "3,7". The length check keeps an empty
        // builder from calling deleteCharAt(-1).
        if (waterEmId.length != 0) {
            waterEmId.deleteCharAt(waterEmId.length - 1)
        }
        if (electricEmId.length != 0) {
            electricEmId.deleteCharAt(electricEmId.length - 1)
        }
        if (smokeEmId.length != 0) {
            smokeEmId.deleteCharAt(smokeEmId.length - 1)
        }

        // All three id strings are sent even when empty, so leaving out a device type means
        // sending "".
        HttpCenter.getInstance(context).mineHttpTool.httpApplyInstallDevice(
            sessionId, waterEmId.toString(), electricEmId.toString(), smokeEmId.toString(),
            object : LoadingErrorResultListener(context) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any?>?) {
                    if (requestCallBack == null || obj == null) {
                        return
                    }
                    requestCallBack.success(obj)
                }
            })
    }


}
