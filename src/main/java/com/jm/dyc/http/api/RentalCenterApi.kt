/*
 * Holds the rental square list, detail and unread-count endpoints; UNREAD_COUNT is a var, so
 * reassigning it changes what every later reader gets.
 */
package com.jm.dyc.http.api

/**
 * 租房信息相关接口
 */
class RentalCenterApi : BaseCloudApi() {
    companion object {

        // 查询首页－租房广场
        val RENTAL_CENTER_LIST = getHttpUrl("information/selectInformationPage")

        // 租房中心详情
        val RENTAL_CENTER_DETIAL = getHttpUrl("information/selectInformationDetail")

        // 未读消息数
        var UNREAD_COUNT = getHttpUrl("account/selectMyNotReadNumber")
    }
}
