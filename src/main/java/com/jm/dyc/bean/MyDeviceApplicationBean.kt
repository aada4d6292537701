/*
 * Immutable record of an account's device application, holding meter and smoke-detector fields, a
 * state code and times.
 */
package com.jm.dyc.bean

data class MyDeviceApplicationBean(
        val accountId: Int,
        val createTime: String,
        val dealTime: Any,
        val electricityMeter: String,
        val id: Int,
        val name: String,
        val smokeDetector: String,
        val state: Int,
        val waterMeter: String
)
