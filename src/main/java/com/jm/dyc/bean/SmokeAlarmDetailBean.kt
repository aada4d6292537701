/*
 * One smoke alarm's detail: detector, room, tenant contact, address, time and coordinates, all as
 * strings.
 */
package com.jm.dyc.bean

data class SmokeAlarmDetailBean(
    val name: String,
    val room: String,
    val tenantName: String,
    val tenantMobile: String,
    val address: String,
    val createTime: String,
    val latitude: String,
    val longitude: String
)
