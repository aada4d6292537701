/*
 * Collects the endpoints for announcements, notices and their pop-up, the smoke alarm pop-up, list
 * and detail, and device applications, each built once from a relative path by getHttpUrl.
 */
package com.jm.dyc.http.api

class MineCloudApi : BaseCloudApi() {
    companion object {
        // 公告
        val ANNOUNCE_LIST = getHttpUrl("announcement/selectAnnouncementPage")

        // 公告详情
        val ANNOUNCE_DETIAL = getHttpUrl("announcement/selectAnnouncementDetail")

        // 通知
        val NOTICE_LIST = getHttpUrl("notice/selectNoticePage")

        // 通知弹框
        val NOTICE_POP = getHttpUrl("notice/selectPopNotice")

        // 弹出烟感
        val NOTICE_POP_SMOKE = getHttpUrl("smoke/alarm/selectMyHousingResourceSmokeAlarm")

        // 烟感列表
        val SMOKE_LIST = getHttpUrl("smoke/alarm/selectMyHousingResourceSmokeAlarmPage")

        // 烟感详情
        val SMOKE_DETAIL = getHttpUrl("smoke/alarm/selectSmokeAlarm")

        // 我的设备
        val MY_DEVICE = getHttpUrl("device/application/selectMyDevice")

        // 我的设备申请
        val MY_DEVICE_APPLICATION = getHttpUrl("device/application/selectMyDeviceApplication")

        // 我的设备申请详情
        val MY_DEVICE_APPLICATION_DETAIL =
                getHttpUrl("device/application/selectDeviceApplicationDetail")

        // 申请设备选择房源
        val NO_INSTALL_DEVICE_HOUSE = getHttpUrl("device/application/selectNotInstallRoomList")

        // 申请设备
        val APPLY_INSTALL_DELVICE = getHttpUrl("device/application/applyInstallDevice")
    }
}
