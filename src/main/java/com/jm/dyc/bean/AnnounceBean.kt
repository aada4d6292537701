/*
 * Immutable announcement summary; data-class equality compares all five fields.
 */
package com.jm.dyc.bean

data class AnnounceBean(
    val createTime: String,
    val desc: String,
    val id: Int,
    val image: String,
    val title: String
)
