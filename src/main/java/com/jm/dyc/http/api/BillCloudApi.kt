/*
 * Collects the bill endpoints for paying, listing, notifying, creating and sending bills, each
 * built from a "bill/" path by getHttpUrl.
 */
package com.jm.dyc.http.api

class BillCloudApi : BaseCloudApi() {
    /**
     * Companion properties are set once, when the class is first used, so if getHttpUrl would
     * return something different later, these fields keep the first result.
     */
    companion object {
        // 支付账单
        val BILL_PAY = getHttpUrl("bill/pay")

        // 我的账单列表
        val MY_BILL_LIST = getHttpUrl("bill/selectMyBill")

        // 通知缴费
        val BILL_CALL_BILL = getHttpUrl("bill/callBill")

        // 查询账单列表
        val BILL_LIST = getHttpUrl("bill/selectBillByContractId")

        // 查看欠费账单
        val SELECT_UN_PAY_BILL = getHttpUrl("bill/selectUnPaiedBill")

        // 判断是否为第一次账单
        val IS_FIRST_BILL = getHttpUrl("bill/selectIsFirstBill")

        // 是否线下支付
        val IS_OFF_LINE_PAY = getHttpUrl("bill/isOffLinePay")

        // 创建账单
        val CREATE_BILL = getHttpUrl("bill/createBill")

        // 查询创建账单信息
        val GET_BILL_INFO = getHttpUrl("bill/selectCreateBillMessage")

        // 判断是否按月推送账单
        val SEND_BILL_BY_MONTH = getHttpUrl("bill/selectIsSendBillByMonth")

        // 发送账单
        val SEND_BILL = getHttpUrl("bill/sendBill")
    }
}
