/*
 * Wraps the vipHttpTool requests from HttpCenter for VIP info, the VIP list, VIP images, price
 * calculation and order creation. Every method follows one pattern: it issues the request with an
 * anonymous LoadingErrorResultListener whose normal override passes a non-null JSONObject to the
 * caller's RequestCallBack.success and drops a null one. httpGetMyVipInfo, the price calculation
 * and order creation send the inherited sessionId, while the list and image requests do not.
 */
package com.jm.dyc.ui.mine.util

import android.content.Context
import com.jm.api.util.RequestCallBack
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil
import org.json.JSONObject

/**
 * 功能描述：vip信息工具类
 */
class MyVipUtil(context: Context) : XPBaseUtil(context) {
    fun httpGetMyVipInfo(requestCallBack: RequestCallBack) {//获取vip信息
        HttpCenter.getInstance(context).vipHttpTool.httpGetMyVip(sessionId, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, `object`: JSONObject?, vararg data: Any?) {
                `object`?.let{
                    requestCallBack?.success(`object`)
                }
            }
        })
    }

    fun httpGetVipList(requestCallBack: RequestCallBack) {//获取vip列表
        // This request sends no sessionId, and its listener is built from activity, whereas
        // httpGetMyVipInfo uses context.
        HttpCenter.getInstance(context).vipHttpTool.httpGetVipList(object : LoadingErrorResultListener(activity) {
            override fun normal(id: Int, `object`: JSONObject?, vararg data: Any?) {
                `object`?.let{
                    requestCallBack?.success(`object`)
                }
            }
        })
    }

    /**
     * name is the only value sent for the image lookup, with no session.
     */
    fun httpGetVipImage(name:String ,requestCallBack: RequestCallBack) {//获取vip图片
        HttpCenter.getInstance(context).vipHttpTool.httpGetVipImage(name,object : LoadingErrorResultListener(activity) {
            override fun normal(id: Int, `object`: JSONObject?, vararg data: Any?) {
                `object`?.let{
                    requestCallBack?.success(`object`)
                }
            }
        })
    }

    /**
     * month, type and apartmentId go unchanged to httpCalculateVipPrice, in the same order and
     * with the same types that httpCreateVipOrder takes.
     */
    fun httpGetCaculateMoney(month: Int,type:Int,apartmentId:Int,requestCallBack: RequestCallBack) {//计算金额
        HttpCenter.getInstance(context).vipHttpTool.httpCalculateVipPrice(sessionId,month,type,apartmentId, object : LoadingErrorResultListener(activity) {
            override fun normal(id: Int, `object`: JSONObject?, vararg data: Any?) {
                `object`?.let{
                    requestCallBack?.success(`object`)
                }
            }
        })
    }

    fun httpCreateVipOrder(month: Int,type:Int,apartmentId:Int,requestCallBack: RequestCallBack) {//生成订单
        HttpCenter.getInstance(context).vipHttpTool.httpCreateVipOrder(sessionId,month,type,apartmentId, object : LoadingErrorResultListener(activity) {
            override fun normal(id: Int, `object`: JSONObject?, vararg data: Any?) {
                `object`?.let{
                    requestCallBack?.success(`object`)
                }
            }
        })
    }
}
