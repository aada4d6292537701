/*
 * Immutable holder of ten values, with equality, hashing and copy generated field by field as a
 * Kotlin data class.
 */
package com.jm.dyc.bean

data class PayOrderBean(
        val accountId: Int,
        val createTime: String,
        val genre: Int,
        val id: Int,
        val name: String,
        val orderNo: String,
        val payType: Int,
        val price: Double,
        val remark: String,
        val type: Int
)
