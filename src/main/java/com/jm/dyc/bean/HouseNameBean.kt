/*
 * Wraps a list of HouseHomeBean together with an Int code and a desc string.
 */
package com.jm.dyc.bean

data class HouseNameBean(
    val code: Int,
    val data: List<HouseHomeBean>,
    val desc: String
)
