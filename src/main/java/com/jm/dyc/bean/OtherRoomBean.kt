/*
 * Mutable room-number holder; as a plain class, equality is by reference.
 */
package com.jm.dyc.bean

class OtherRoomBean(
    var roomNumber: String
) {


}
