/*
 * Holds the repair order endpoints: the user's order list, state change, deletion, and the list of
 * orders for one contract, each built by getHttpUrl.
 */
package com.jm.dyc.http.api

class RepairOrderApi : BaseCloudApi() {
    companion object {

        // 报修列表
        val REPAIR_ORDER_LIST = getHttpUrl("repair/order/selectMyRepairOrder")

        // 修改报修订单状态
        val EDIT_ORDER_STATE = getHttpUrl("repair/order/editRepairOrderState")

        // 删除订单
        val DELETE_ORDER = getHttpUrl("repair/order/delRepairOrder")

        // 查询订单列表
        val ORDER_LIST = getHttpUrl("repair/order/selectRepairOrderByContractId")
    }
}
