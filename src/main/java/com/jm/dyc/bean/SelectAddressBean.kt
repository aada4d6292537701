/*
 * Holds six mutable, nullable fields; as a plain class rather than a data class, instances compare
 * by identity, not by value.
 */
package com.jm.dyc.bean

class SelectAddressBean(
    var sheng:String?,
    var shi:String?,
    var qu:String?,
    var shengId:Int?,
    var shiId:Int?,
    var quId:Int?
)
