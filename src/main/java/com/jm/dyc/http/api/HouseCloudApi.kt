/*
 * Collects the endpoints for housing resources, tenants and tenant association requests, each
 * built once by getHttpUrl from a relative path; housing covers listing, details, create, edit,
 * delete, fault marking and the meter-reading check.
 */
package com.jm.dyc.http.api

/**
 * Declares no members of its own; the constants live in the companion and are reached as
 * HouseCloudApi.HOUSE_DETAIL and so on.
 */
class HouseCloudApi : BaseCloudApi() {
    /**
     * selectApartmentList is built from the same path as MyApartmentCloudApi.selectApartmentList,
     * so both name one endpoint; disRenewal and DELETE_RELATIVE both sit under
     * association/request.
     */
    companion object {

        // 首页房源
        val HOUSE_RESOURCE = getHttpUrl("housing/resources/selectIndexHousingResourcesPage")

        // 公寓地址列表
        val HOUSE_NAME_LIST = getHttpUrl("housing/resources/selectApartmentNameList")

        // 公寓列表
        val selectApartmentList = getHttpUrl("housing/resources/selectApartmentList")

        // 查询可用房间列表
        val AVAILABEL_HOUSE_NUM = getHttpUrl("housing/resources/selectAvailableHousingResources")

        // 获取房源详情
        val HOUSE_DETAIL = getHttpUrl("housing/resources/selectHousingResourcesDetail")

        // 取消续租关联
        val disRenewal = getHttpUrl("association/request/disRenewal")

        // 新增房源
        val CREATE_HOUSE = getHttpUrl("housing/resources/createHousingResources")

        // 修改房源
        val EDIT_HOUSE = getHttpUrl("housing/resources/editHousingResources")

        // 查询修改房源详情
        val GET_EDIT_HOUSE_DETAIL = getHttpUrl("housing/resources/selectHousingResourcesInfo")

        // 设置房源故障
        val SET_FAULT_HOUSE = getHttpUrl("housing/resources/setFaultHousingResources")

        // 删除房源
        val DELETE_HOUSE = getHttpUrl("housing/resources/delHousingResource")

        // 更新租客
        val EDIT_TENANT = getHttpUrl("tenant/editTenant")

        // 新增租客
        val CREATE_TENANT = getHttpUrl("tenant/createTenant")

        // 删除租客
        val DELETE_TENANT = getHttpUrl("tenant/deleteTenant")

        //主租户新增关联租户
        val RELATIVE_RENTER = getHttpUrl("association/request/sendAssociationRequest")

        //删除关联租户
        val DELETE_RELATIVE = getHttpUrl("association/request/disAssociation")

        //是否可以抄表
        val IS_READING_WE = getHttpUrl("housing/resources/selectIsCopyMeter")
    }
}
