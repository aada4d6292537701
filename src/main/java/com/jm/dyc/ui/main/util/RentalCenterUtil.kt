package com.jm.dyc.ui.main.util

import android.content.Context

import com.jm.api.util.RequestCallBack
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil

import org.json.JSONObject

/**
 * 租房中心（资讯）与未读消息数
 */
class RentalCenterUtil(context: Context) : XPBaseUtil(context) {

    fun httpGetRentalCenterList(pageNumber: Int, pageSize: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).rentalCenterHttpTool.httpGetRentalCenterList(sessionId, pageNumber, pageSize, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                obj?.let { requestCallBack.success(it) }
            }
        })
    }

    fun httpGetRentalCenterDetail(id: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).rentalCenterHttpTool.httpGetRentalCenterDetail(sessionId, id, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                obj?.let { requestCallBack.success(it) }
            }
        })
    }

    fun httpFindUnreadNum(requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).rentalCenterHttpTool.httpFindUnreadNum(sessionId, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                obj?.let { requestCallBack.success(it) }
            }
        })
    }
}
