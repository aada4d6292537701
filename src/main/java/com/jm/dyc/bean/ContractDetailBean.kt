/*
 * Holds a contract's amounts, rates, payment settings, string timestamps and fee entries.
 */
package com.jm.dyc.bean

/**
 * Generated equals and copy cover all thirteen fields.
 */
data class ContractDetailBean(
    val accountId: Int,
    val createTime: String,
    val deposit: Double,
    val electricityRate: Double,
    val id: Int,
    val name: String,
    val paymentTime: Int,
    val paymentType: Int,
    val rent: Double,
    val templateOtherFeeList: List<TemplateOtherFee>,
    val updateTime: String,
    val waterRate: Double,
    val resourceId: Int
)
