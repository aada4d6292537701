/*
 * Read-only record of an account's VIP level, expiry, balance and counts; giftsDay and payPwd are
 * typed Any, so any non-null value fits.
 */
package com.jm.dyc.bean

data class MyVipBean(
    val accountId: Int,
    val alarmNumber: Int,
    val amount: Double,
    val announcementNumber: Int,
    val createTime: String,
    val giftsDay: Any,
    val houseNumber: Int,
    val id: Int,
    val idCard: String,
    val informationNumber: Int,
    val nick: String,
    val noticeNumber: Int,
    val payPwd: Any,
    val sex: Int,
    val surplusNumber: Int,
    val version: Int,
    val vipExpireTime: String,
    val vipLevel: Int
)
