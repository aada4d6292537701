/*
 * One smoke detector entry with its tenant's name, phone and address.
 */
package com.jm.dyc.bean

data class SmokeBean(
    val id: Int,
    val name: String,
    val tenantName: String,
    val tenantMobile: String,
    val address: String
)
