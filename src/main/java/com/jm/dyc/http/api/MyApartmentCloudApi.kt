/*
 * Collects the apartment endpoints for saving (create or edit), listing and details;
 * selectApartmentList uses the same path as HouseCloudApi.selectApartmentList.
 */
package com.jm.dyc.http.api

class MyApartmentCloudApi : BaseCloudApi() {
    companion object {
        //新增/编辑公寓信息
        val saveHousingApartment = getHttpUrl("housing/resources/saveHousingApartment")

        //查询所有公寓信息
        val selectApartmentList = getHttpUrl("housing/resources/selectApartmentList")

        //查询公寓信息详情
        val getApartmentDetail = getHttpUrl("housing/resources/getApartmentDetail")
    }
}
