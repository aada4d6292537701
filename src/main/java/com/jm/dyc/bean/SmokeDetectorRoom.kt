/*
 * A plain id and name pair; it holds nothing else and is not Parcelable.
 */
package com.jm.dyc.bean

data class SmokeDetectorRoom(
    val id: Int,
    val name: String
)
