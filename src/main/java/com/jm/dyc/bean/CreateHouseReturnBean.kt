/*
 * Immutable value holder for one house: ids, address text, and sheng, shi and qu names, each
 * paired with a numeric id.
 */
package com.jm.dyc.bean

data class CreateHouseReturnBean(
    val accountId: Int,
    val address: String,
    val apartmentName: String,
    val createTime: String,
    val id: Int,
    val name: String,
    val qu: String,
    val quId: Int,
    val roomNumber: String,
    val sheng: String,
    val shengId: Int,
    val shi: String,
    val shiId: Int
)
