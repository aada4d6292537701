/*
 * Posts VIP requests through the shared HttpTool: the user's own VIP info, the VIP list, a price
 * calculation, order creation and an image-text detail looked up by name. Methods that take a
 * sessionId return without sending when the inherited checkSessionIdNull reports true.
 * httpGetVipList and httpGetVipImage skip that check. Price calculation and order creation build
 * the same four keys in the same way. One instance is kept in the companion object.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.VipCloudApi

import java.util.HashMap

class VipHttpTool private constructor(httpTool: HttpTool) : BaseHttpTool(httpTool) {

    /**
     * 获取我的vip信息
     *
     * @param sessionId      登录凭证
     * @param resultListener
     */
    fun httpGetMyVip(sessionId: String, resultListener: ResultListener) {
        val map = HashMap<String, String>()
        // The map is built before the check, but nothing is posted when the check reports true.
        if (checkSessionIdNull(sessionId)) {
            return
        }
        map.put("sessionId", sessionId)
        httpTool.httpLoadPost(VipCloudApi.VIP_MY_VIP, map, resultListener)
    }

    /**
     * 获取vip列表信息
     *
     * @param resultListener
     */
    fun httpGetVipList(resultListener: ResultListener) {
        val map = HashMap<String, String>()
        // Sends an empty parameter map, and no session id is sent or checked.
        httpTool.httpLoadPost(VipCloudApi.VIP_LIST, map, resultListener)
    }

    /**
     * 计算价格
     *
     * @param sessionId
     * @param month          申请月
     * @param type           公寓类型
     * @param apartmentId    公寓Id
     * @param resultListener
     */
    fun httpCalculateVipPrice(sessionId: String, month: Int, type: Int, apartmentId: Int, resultListener: ResultListener) {
        val map = HashMap<String, String>()
        if (checkSessionIdNull(sessionId)) {
            return
        }
        map.put("sessionId", sessionId)
        // month, type and apartmentId are sent as decimal strings. For example, month 12 becomes
        // "12".
        map.put("month", month.toString())
        map.put("type", type.toString())
        map.put("apartmentId", apartmentId.toString())
        httpTool.httpLoadPost(VipCloudApi.CALCULATE_VIP_PRICE, map, resultListener)
    }

    /**
     * 创建vip订单
     *
     * @param sessionId
     * @param month          申请月
     * @param type           公寓类型
     * @param apartmentId    公寓Id
     * @param resultListener
     */
    fun httpCreateVipOrder(sessionId: String, month: Int, type: Int, apartmentId: Int, resultListener: ResultListener) {
        val map = HashMap<String, String>()
        if (checkSessionIdNull(sessionId)) {
            return
        }
        map.put("sessionId", sessionId)
        map.put("month", month.toString())
        map.put("type", type.toString())
        map.put("apartmentId", apartmentId.toString())
        httpTool.httpLoadPost(VipCloudApi.CREATE_VIP_ORDER, map, resultListener)
    }

    /**
     * 获取vip图文详情
     *
     * @param name
     * @param resultListener
     */
    fun httpGetVipImage(name: String, resultListener: ResultListener) {
        val map = HashMap<String, String>()
        // name is added as given, with no check before posting.
        map.put("name", name)
        httpTool.httpLoadPost(VipCloudApi.VIP_IMAGE, map, resultListener)
    }

    companion object {
        private var vipHttpTool: VipHttpTool? = null

        /**
         * Only the first call's httpTool is used, and that instance is then returned to every
         * caller.
         */
        fun getInstance(httpTool: HttpTool): VipHttpTool {
            if (vipHttpTool == null) {
                vipHttpTool = VipHttpTool(httpTool)
            }
            return vipHttpTool as VipHttpTool
        }
    }

}
