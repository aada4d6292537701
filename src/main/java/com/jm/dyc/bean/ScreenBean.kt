/*
 * Pairs an id and name; isSelect, declared in the class body, is left out of equals, hashCode and
 * copy.
 */
package com.jm.dyc.bean

data class ScreenBean(
    val id: Int,
    val name: String
) {
    var isSelect = false
}
