/*
 * Collects the water and electricity meter endpoints: the two record lists, the reading info for
 * the user's housing resources and the call that submits a reading.
 */
package com.jm.dyc.http.api

class MeterCloudApi : BaseCloudApi() {
    companion object {
        // 水表列表
        val WATER_METER_RECORD = getHttpUrl("water/meter/selectWaterMeterRecord")

        // 电表列表
        val ELECTRIC_METER_RECORD = getHttpUrl("electricity/meter/selectElectricityMeterRecord")

        // 我的房源抄表信息
        val READING_WE = getHttpUrl("housing/resources/selectMyHousingResourceReading")

        // 抄水电表
        val READING_WATER_ELECTIRC = getHttpUrl("housing/resources/readingMeter")
    }
}
