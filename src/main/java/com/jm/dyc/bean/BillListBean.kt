/*
 * Holds one bill as read-only values: ids, rent, deposit and utility amounts, previous and current
 * water and electricity readings with their months, and a list of other fees.
 */
package com.jm.dyc.bean

/**
 * As a data class, its equals, hashCode, toString and copy use every constructor property,
 * including the fee list and transId, which is typed Any and must be cast before use.
 */
data class BillListBean(
    val accountId: Int,
    val billNo: String,
    val billOtherFeeList: List<BillOtherFee>,
    val contractId: Int,
    val createTime: String,
    val deposit: Double,
    val electricityCharge: Double,
    val electricityRate: Double,
    val id: Int,
    val landlordId: Int,
    val lastElectricityMonth: String,
    val lastElectricityReading: Double,
    val lastWaterMonth: String,
    val lastWaterReading: Double,
    val mobile: String,
    val name: String,
    val otherFeePrice: Double,
    val otherName: String,
    val payTime: String,
    val price: Double,
    val realName: String,
    val rent: Double,
    val resourceId: Int,
    val resourceName: String,
    val state: Int,
    val thisElectricityMonth: String,
    val thisElectricityReading: Double,
    val thisWaterMonth: String,
    val thisWaterReading: Double,
    val transId: Any,
    val type: Int,
    val waterCharge: Double,
    val waterRate: Double
)
