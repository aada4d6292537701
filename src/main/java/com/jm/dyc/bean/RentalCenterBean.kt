/*
 * Holds one rental-center entry as five immutable values, compared field by field.
 */
package com.jm.dyc.bean

data class RentalCenterBean(
    val createTime: String,
    val desc: String,
    val id: Int,
    val image: String,
    val title: String
)
