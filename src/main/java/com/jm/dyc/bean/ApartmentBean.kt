/*
 * Holds one apartment's location, house counts and state, plus a list of per-room resource
 * records. Both classes are mutable, start at zero or null and implement Serializable, so an
 * apartment and its resources can be serialized together.
 */
package com.jm.dyc.bean

import java.io.Serializable

class ApartmentBean : Serializable {
    var accountId = 0
    var address: String? = null
    var apartmentName: String? = null
    var createTime: String? = null
    var endTime: String? = null
    var id = 0
    /**
     * Typed Any?, so serializing succeeds only if the value stored here is itself Serializable.
     */
    var isFree: Any? = null
    var isLive: String? = null
    var qu: String? = null
    var quId = 0
    var sheng: String? = null
    var shengId = 0
    var shi: String? = null
    var shiId = 0
    var state = 0
    var sumHouse = 0
    var useHouse = 0
    var vipLevel = 0
    /**
     * Stays null until set; each element must be Serializable for the apartment to serialize.
     */
    var resources: List<ResourcesBean>? = null

    class ResourcesBean : Serializable {
        var accountId = 0
        var apartmentId = 0
        var contractId: Any? = null
        var createTime: String? = null
        var fzTime: Any? = null
        var fzType = 0
        var id = 0
        var isInstallElectricityMeter = 0
        var isInstallSmokeDetector = 0
        var isInstallWaterMeter = 0
        var isLive = 0
        var labelId = 0
        var lastLabelId = 0
        var name: String? = null
        var requestId: Any? = null
        var roomNumber: String? = null
        var smokeState = 0
        var state = 0
        var tenantAccountId: Any? = null
        var updateTime: String? = null
    }
}
