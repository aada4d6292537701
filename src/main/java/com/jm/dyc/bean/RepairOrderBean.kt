/*
 * Holds one repair order record with read-only fields, except state, which callers may reassign
 * after construction.
 */
package com.jm.dyc.bean

data class RepairOrderBean(
    val accountId: Int,
    val beginHomeTime: String,
    val content: String,
    val contractId: Int,
    val createTime: String,
    val dealTime: String,
    val endHomeTime: String,
    val id: Int,
    val landlordId: Int,
    val readTime: Any,
    val resourceId: Int,
    var state: Int,
    val updateTime: Any
)
