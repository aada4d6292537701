/*
 * Immutable pair of an extra fee's name and its price.
 */
package com.jm.dyc.bean

data class BillOtherFee(
    val name: String,
    val price: Double
)
