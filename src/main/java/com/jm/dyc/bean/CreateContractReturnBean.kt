/*
 * Carries a created contract's dates, deposit, rent and utility rates as read-only values with no
 * logic.
 */
package com.jm.dyc.bean

data class CreateContractReturnBean(
	val accountId: Int,
	val checkInTime: String,
	val createTime: String,
	val deposit: Double,
	val electricityRate: Double,
	val expireTime: String,
	val id: Int,
	val paymentTime: Int,
	val paymentType: Int,
	val rent: Double,
	val resourceId: Int,
	val waterRate: Double
)
