/*
 * Immutable full announcement: summary fields plus content, type and update time.
 */
package com.jm.dyc.bean

data class AnnounceDetailBean(
    val content: String,
    val createTime: String,
    val desc: String,
    val id: Int,
    val image: String,
    val title: String,
    val type: String,
    val updateTime: String
)
