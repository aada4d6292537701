/*
 * Immutable contract record holding rent, deposit, water and electricity rates, and payment
 * settings.
 */
package com.jm.dyc.bean

data class ContractBean(
    val accountId: Int,
    val createTime: String,
    val deposit: Double,
    val electricityRate: Double,
    val id: Int,
    val name: String,
    val paymentTime: Int,
    val paymentType: Int,
    val rent: Double,
    val updateTime: String,
    val waterRate: Double
)
