/*
 * Fetches announcement, notice and smoke-alarm data for the mine screen through HttpCenter's
 * mineHttpTool, sending the sessionId inherited from XPBaseUtil. Each method builds an anonymous
 * LoadingErrorResultListener and overrides only normal, so the caller's RequestCallBack receives
 * just the JSONObject through success, and nothing here calls it for any other outcome. The list
 * and popup methods forward only a non-null response, while the two detail methods forward obj as
 * it is, even when null. Some listeners are built from context and others from the inherited
 * activity.
 */
package com.jm.dyc.ui.mine.util

import android.content.Context
import com.jm.api.util.RequestCallBack
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil
import org.json.JSONObject

/**
 * 功能描述：我的界面，公告，通知，烟感信息工具类
 */
class MyNewsUtil(context: Context) : XPBaseUtil(context) {
    /**
     * pageNumber and pageSize pass unchanged to httpAnnounceList, so any paging arithmetic happens
     * there.
     */
    fun httpGetRentalCenterList(pageNumber: Int, pageSize: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).mineHttpTool.httpAnnounceList(sessionId, pageNumber, pageSize, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                obj?.let{
                    requestCallBack?.success(obj)
                }
            }
        })
    }


    fun httpGetRentalCenterDetail(id: Int,requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).mineHttpTool.httpAnnounceDetail(sessionId, id, object : LoadingErrorResultListener(context) {
            // This id is the listener's callback id and shadows the method's id parameter; obj
            // reaches success even when null, unlike in the list methods.
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any) {
                requestCallBack?.success(obj)
            }
        })
    }

    /**
     * 获取弹窗通知
     */
    fun httpGetPopupNotice(requestCallBack: RequestCallBack) {
        // The listener is built from the inherited activity rather than context, as in
        // httpGetNoticePopSmoke; the request takes only the session, with no paging or id.
        HttpCenter.getInstance(context).mineHttpTool.httpGetPopNoitce(sessionId, object : LoadingErrorResultListener(activity) {
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                obj?.let{
                    requestCallBack?.success(obj)
                }
            }
        })
    }



    /**
     * 获取弹窗通知
     */
    fun httpGetNoticePopSmoke(requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).mineHttpTool.httpGetPopSmokeNotice(sessionId, object : LoadingErrorResultListener(activity) {
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                obj?.let{
                    requestCallBack?.success(obj)
                }
            }
        })
    }




    fun httpGetNoticeList(pageNumber: Int, pageSize: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).mineHttpTool.httpNoticeList(sessionId, pageNumber, pageSize, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                obj?.let{
                    requestCallBack?.success(obj)
                }
            }
        })
    }
    fun httpGetSmokeList(pageNumber: Int, pageSize: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).mineHttpTool.httpSmokeList(sessionId, pageNumber, pageSize, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                obj?.let{
                    requestCallBack?.success(obj)
                }
            }
        })
    }


    fun httpGetSmokeAlarmDetail(id: Int,requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).mineHttpTool.httpSmokeAlarmDetail(sessionId, id, object : LoadingErrorResultListener(context) {
            // As in the announcement detail, a null obj still reaches success, and this id shadows
            // the requested id.
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any) {
                requestCallBack?.success(obj)
            }
        })
    }
}
