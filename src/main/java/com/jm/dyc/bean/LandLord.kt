/*
 * Immutable value pairing a landlord's mobile number with their real name.
 */
package com.jm.dyc.bean

data class LandLord(val mobile: String, val realName: String)
