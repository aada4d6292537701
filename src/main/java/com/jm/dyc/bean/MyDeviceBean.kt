/*
 * Groups three string lists, one per device kind, each held as a mutable ArrayList.
 */
package com.jm.dyc.bean

import java.util.ArrayList

data class MyDeviceBean(
    val electricityMeterList: ArrayList<String>,
    val smokeDetectorList: ArrayList<String>,
    val waterMeterList: ArrayList<String>
)
