/*
 * Immutable value holder for one device application's detail, with no logic of its own.
 */
package com.jm.dyc.bean

/**
 * Each device kind has a string field and its own room list.
 */
data class MyDeviceApplicationDetailBean(
    val accountId: Int,
    val createTime: String,
    val dealTime: String,
    val electricityMeter: String,
    val electricityMeterRoomList: List<ElectricityMeterRoom>,
    val id: Int,
    val name: String,
    val smokeDetector: String,
    val smokeDetectorRoomList: List<SmokeDetectorRoom>,
    val state: Int,
    val waterMeter: String,
    val waterMeterRoomList: List<WaterMeterRoom>
)
