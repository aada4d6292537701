/*
 * Read-only notice record with title, content and type codes; remark accepts any non-null value.
 */
package com.jm.dyc.bean

data class NoticeBean(
    val content: String,
    val createTime: String,
    val id: Int,
    val ids: Int,
    val msgType: Int,
    val remark: Any,
    val sendState: Int,
    val title: String,
    val type: Int
)
