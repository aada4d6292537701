/*
 * One VIP payment option: id, title, total price and its length in months.
 */
package com.jm.dyc.bean

data class UpgradeVipMoneyBean(
    val id: Int,
    val title: String,
    val totalMoney: Double,
    val month: Int
)
