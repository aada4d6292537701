/*
 * Mutable holder pairing a room number with a flag, starting as empty text and false.
 */
package com.jm.dyc.bean

class CreateMultiHouseBean {
    var roomNum: String = ""
    var isFill: Boolean = false
}
