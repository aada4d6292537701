/*
 * Wraps the repair-order HTTP requests: each method takes the shared HttpCenter's
 * repairOrderHttpTool, adds the session id from getSessionId() and passes a
 * LoadingErrorResultListener built on the base class's activity. Only normal() is overridden, and
 * it hands the JSON response to the caller's RequestCallBack.
 */
package com.jm.dyc.ui.mine.util

import android.content.Context

import com.jm.api.util.RequestCallBack
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil

import org.json.JSONObject

class RepairOrderUtil(context: Context) : XPBaseUtil(context) {
    //获取订单
    fun httpGetRepairOrderList(pageNumber:Int,pageSize:Int,state:Int,requestCallBack: RequestCallBack) {
        // If the response object is null, success is never called, so the caller gets no callback
        // at all.
        HttpCenter.getInstance(context).repairOrderHttpTool.httpGetRepairOrderList(pageNumber,pageSize,state,getSessionId(),object :LoadingErrorResultListener(activity){
            override fun normal(threadRunId: Int, obj: JSONObject?, data: Array<out Any>?) {
                obj?.let { requestCallBack.success(it) }
            }
        })

    }

    //改变订单状态
    fun httpEditRepairOrderState(id:Int,state:Int,requestCallBack: RequestCallBack) {
        // The session id goes first here and in the delete call, but last in the two list calls,
        // so keep each tool method's order when editing.
        HttpCenter.getInstance(context).repairOrderHttpTool.httpEditOrderState(getSessionId(),id,state,object :LoadingErrorResultListener(activity){
            override fun normal(threadRunId: Int, obj: JSONObject?, data: Array<out Any>?) {
                obj?.let {
                    // showDesc runs on the response before the caller's success callback gets it.
                    showDesc(it)
                    requestCallBack.success(it)
                }
            }
        })

    }

    //删除订单
    fun httpDeleteRepairOrder(id:Int,requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).repairOrderHttpTool.httpDeleteOrder(getSessionId(),id,object :LoadingErrorResultListener(activity){
            override fun normal(threadRunId: Int, obj: JSONObject?, data: Array<out Any>?) {
                obj?.let {
                    requestCallBack.success(it)
                }
            }
        })

    }

    //获取列表
    fun httpGetRepairList(pageNumber:Int,pageSize: Int,contractId:Int,state:Int,requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).repairOrderHttpTool.httpGetRepairList(pageNumber,pageSize,contractId,state,getSessionId(),object :LoadingErrorResultListener(activity){
            override fun normal(threadRunId: Int, obj: JSONObject?, data: Array<out Any>?) {
                obj?.let { requestCallBack.success(it) }
            }
        })

    }


}
