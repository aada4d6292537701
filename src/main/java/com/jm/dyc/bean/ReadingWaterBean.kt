/*
 * Holds one resource's previous and current water readings as nullable, mutable strings.
 */
package com.jm.dyc.bean

data class ReadingWaterBean(
    val id: Int,
    val isGenerateWaterBill: Int,
    var lastWaterReading: String?,
    val resourceId: Int,
    var thisWaterReading: String?
)
