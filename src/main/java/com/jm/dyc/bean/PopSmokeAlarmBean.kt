/*
 * Immutable holder of fourteen values, with latitude and longitude kept as strings and with
 * equality, hashing and copy generated field by field.
 */
package com.jm.dyc.bean

data class PopSmokeAlarmBean(
        val accountId: Int,
        val address: String,
        val createTime: String,
        val id: Int,
        val isRead: Int,
        val latitude: String,
        val longitude: String,
        val name: String,
        val pcIsRead: Int,
        val resourceId: Int,
        val room: String,
        val smokeDetectorId: Int,
        val tenantMobile: String,
        val tenantName: String
)
