/*
 * One meter reading with its increase and time; HouseDetailBean uses it for water and electricity
 * alike.
 */
package com.jm.dyc.bean

import java.io.Serializable

data class WaterMeterRecordBean(
    val reading: Double,
    val increaseReading: Double,
    val createTime: String
) : Serializable
