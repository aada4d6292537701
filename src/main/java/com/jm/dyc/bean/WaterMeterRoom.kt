/*
 * A plain id and name pair for one room.
 */
package com.jm.dyc.bean

data class WaterMeterRoom(
    val id: Int,
    val name: String
)
