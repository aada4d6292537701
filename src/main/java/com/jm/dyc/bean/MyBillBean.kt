/*
 * Holds one bill's data: rent, deposit, water and electricity readings, rates and charges, extra
 * fees and landlord details, all as read-only properties with no logic of their own.
 */
package com.jm.dyc.bean

/**
 * As a data class it gets equals, hashCode, toString and copy from every constructor property; the
 * four month fields and transId are typed Any, so reading them needs a type check or cast.
 */
data class MyBillBean(
    val accountId: Int,
    val billNo: String,
    val billOtherFeeList: List<BillOtherFee>,
    val contractId: Int,
    val createTime: String,
    val deposit: Double,
    val electricityCharge: Double,
    val electricityRate: Double,
    val id: Int,
    val landLord: LandLord,
    val landlordId: Int,
    val lastElectricityMonth: Any,
    val lastElectricityReading: Double,
    val lastWaterMonth: Any,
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
    val thisElectricityMonth: Any,
    val thisElectricityReading: Double,
    val thisWaterMonth: Any,
    val thisWaterReading: Double,
    val transId: Any,
    val type: Int,
    val waterCharge: Double,
    val waterRate: Double
)
