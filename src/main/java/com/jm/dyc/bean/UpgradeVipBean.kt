package com.jm.dyc.bean

/**
 * Prices of one VIP grade (id 1 diamond, 2 platinum) for 12, 6, 3 and 1 months.
 */
data class UpgradeVipBean(
    val id: Int,
    val year: Double,
    val six: Double,
    val three: Double,
    val one: Double
)
