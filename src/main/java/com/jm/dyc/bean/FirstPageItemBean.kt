/*
 * Holds one immutable record of thirty read-only values, with no behaviour beyond what a Kotlin
 * data class generates.
 */
package com.jm.dyc.bean

/**
 * Equality compares all thirty properties; contractId, fzTime, requestId and tenantAccountId
 * accept any non-null type, and the is-prefixed fields are Int rather than Boolean.
 */
data class FirstPageItemBean(
    val accountId: Int,
    val address: String,
    val apartmentName: String,
    val contractId: Any,
    val createTime: String,
    val fzTime: Any,
    val id: Int,
    val isInstallElectricityMeter: Int,
    val isInstallSmokeDetector: Int,
    val isInstallWaterMeter: Int,
    val isLive: Int,
    val labelId: Int,
    val mobile: String,
    val name: String,
    val qu: String,
    val quId: Int,
    val realName: String,
    val requestId: Any,
    val roomNumber: String,
    val sheng: String,
    val shengId: Int,
    val shi: String,
    val shiId: Int,
    val smokeState: Int,
    val state: Int,
    val tenantAccountId: Any,
    val updateTime: String,
    val fzType: Int,
    val requestName: String,
    val requestMobile: String
)
