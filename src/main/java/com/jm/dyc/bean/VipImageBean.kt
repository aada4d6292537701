/*
 * Holds a single string value and nothing else.
 */
package com.jm.dyc.bean

data class VipImageBean(
    val value: String
)
