/*
 * Holds one renter account record as immutable values, with equality and copy generated from all
 * nineteen fields.
 */
package com.jm.dyc.bean

/**
 * Properties typed Any reject null but accept a value of any type.
 */
data class RelativeRenterBean(
    val account: String,
    val avatar: String,
    val createTime: String,
    val id: Int,
    val iphoneId: Any,
    val mobile: String,
    val nick: String,
    val openId: Any,
    val password: String,
    val qqId: Any,
    val realName: String,
    val registerIp: Any,
    val remark: String,
    val salt: String,
    val state: Int,
    val type: Int,
    val unionId: Any,
    val updateTime: String,
    val weChatId: Any
)
