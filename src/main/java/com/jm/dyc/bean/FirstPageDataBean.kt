package com.jm.dyc.bean

/**
 * Empty strings and -1 serve as the unset defaults for every field.
 */
class FirstPageDataBean(
    var id: String = "",
    var apartmentName: String = "",
    var keyword: String = "",
    var sort: Int = -1,    //针对一级页面小区的排序
    var isLive: Int = -1,
    var label: String = ""    //租住标签 A-家庭  B-蜜月  C-入学 d：其他 例如 A,C,D
)
