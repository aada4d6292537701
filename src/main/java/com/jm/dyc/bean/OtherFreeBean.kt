/*
 * Mutable fee entry holding a name, payment cycle and text price.
 */
package com.jm.dyc.bean

data class OtherFreeBean(
    var name: String,
    var paymentCycle: Int,
    var price: String
) {
}
