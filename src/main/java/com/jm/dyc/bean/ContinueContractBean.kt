/*
 * Immutable contract record holding dates, rent, deposit, water and electricity rates, payment
 * settings and a list of extra fees.
 */
package com.jm.dyc.bean

data class ContinueContractBean(
    val accountId: Int,
    val checkInTime: String,
    val contractOtherFeeList: List<ContractOtherFee>,
    val createTime: String,
    val deposit: Double,
    val electricityRate: Double,
    val expireTime: String,
    val id: Int,
    val isAutoSend: Int,
    val paymentTime: Int,
    val paymentType: Int,
    val rent: Double,
    val resourceId: Int,
    val waterRate: Double
)
