/*
 * Holds one resource's previous and current electricity readings as nullable, mutable strings.
 */
package com.jm.dyc.bean

data class ReadingElectricBean(
    val id: Int,
    val isGenerateElectricityBill: Int,
    var lastElectricityReading: String?,
    val resourceId: Int,
    var thisElectricityReading: String?
)
