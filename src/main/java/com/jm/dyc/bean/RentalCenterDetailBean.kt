package com.jm.dyc.bean

/**
 * 出租中心详情
 */
data class RentalCenterDetailBean(
    val authorId: Int,
    val avatar: String,
    val categoryId: Int,
    val content: String,
    val createTime: String,
    val desc: String,
    val id: Int,
    val image: String,
    val name: String,
    val state: String,
    val title: String,
    val type: String,
    val updateTime: String
)
