/*
 * Immutable house detail that repeats the created-house fields and adds contract, tenant, label,
 * state and install-flag values, all held as Int.
 */
package com.jm.dyc.bean

/**
 * fzTime is typed Any, so a caller must check or cast its runtime type before using it as anything
 * specific.
 */
data class EditHouseDetailBean(
    val accountId: Int,
    val address: String,
    val apartmentName: String,
    val contractId: Int,
    val createTime: String,
    val fzTime: Any,
    val id: Int,
    val isInstallElectricityMeter: Int,
    val isInstallSmokeDetector: Int,
    val isInstallWaterMeter: Int,
    val isLive: Int,
    val labelId: Int,
    val name: String,
    val qu: String,
    val quId: Int,
    val requestId: Int,
    val roomNumber: String,
    val sheng: String,
    val shengId: Int,
    val shi: String,
    val shiId: Int,
    val smokeState: Int,
    val state: Int,
    val tenantAccountId: Int,
    val updateTime: String
)
