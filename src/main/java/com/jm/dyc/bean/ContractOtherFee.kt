/*
 * Links one named fee to a contract by contractId, with a whole-number price.
 */
package com.jm.dyc.bean

data class ContractOtherFee(
    val contractId: Int,
    val id: Int,
    val name: String,
    val paymentCycle: Int,
    val price: Int
)
