/*
 * Carries one room's water and electricity readings together, with the two readings of each meter
 * left nullable and mutable.
 */
package com.jm.dyc.bean

data class ReadingMeterBean(
    val contractId: Int,
    val id: Int,
    val isCopy: Int,
    val isEdit: Int,
    val isGenerateWaterBill: Int,
    var lastWaterReading: String?,
    val name: String,
    val resourceId: Int,
    val roomNumber: String,
    var thisWaterReading: String?,
    var thisElectricityReading: String?,
    var lastElectricityReading: String?,
    val isGenerateElectricityBill: Int,
    var isEditWater : Boolean,
    var isEditEelctric : Boolean

)
