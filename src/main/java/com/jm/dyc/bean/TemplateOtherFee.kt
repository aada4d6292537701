/*
 * One extra fee of a template: name, payment cycle as an int, and price.
 */
package com.jm.dyc.bean

data class TemplateOtherFee(
    val name: String,
    val paymentCycle: Int,
    val price: Double
)
