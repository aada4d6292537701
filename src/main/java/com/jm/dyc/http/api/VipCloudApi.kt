/*
 * Holds the membership endpoints; the last three are vars, so assigning one replaces the string
 * every later caller reads, while VIP_MY_VIP and VIP_LIST stay fixed.
 */
package com.jm.dyc.http.api

/**
 * 会员相关api
 */
class VipCloudApi : BaseCloudApi() {
    companion object {

        // 我的会员
        val VIP_MY_VIP = getHttpUrl("vip/myVip")

        // 会员列表
        val VIP_LIST = getHttpUrl("vip/list")

        // 计算会员价格
        var CALCULATE_VIP_PRICE = getHttpUrl("vip/calculateVipPrice")

        // 购买会员
        var CREATE_VIP_ORDER = getHttpUrl("vip/createVipOrder")

        // 会员图片配置
        var VIP_IMAGE = getHttpUrl("configure/selectConfigure")
    }
}
