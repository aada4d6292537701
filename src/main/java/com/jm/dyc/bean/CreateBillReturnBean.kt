/*
 * Carries a created bill's fields, including last and current meter readings with their rates and
 * charges, as read-only values with no logic of its own.
 */
package com.jm.dyc.bean

/**
 * Generated equality and hashing compare all 22 fields.
 */
data class CreateBillReturnBean(
	val accountId: Int,
	val billNo: String,
	val contractId: Int,
	val createTime: String,
	val electricityCharge: Double,
	val electricityRate: Double,
	val id: Int,
	val landlordId: Int,
	val lastElectricityReading: Double,
	val lastWaterReading: Double,
	val mobile: String,
	val name: String,
	val price: Double,
	val realName: String,
	val rent: Double,
	val resourceId: Int,
	val resourceName: String,
	val thisElectricityReading: Double,
	val thisWaterReading: Double,
	val type: Int,
	val waterCharge: Double,
	val waterRate: Double
)
