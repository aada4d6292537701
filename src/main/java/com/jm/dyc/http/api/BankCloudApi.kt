/*
 * Holds the server endpoint strings for bank cards, payment records and cash withdrawal, each
 * built once by passing a relative path to getHttpUrl; callers read them through the companion,
 * e.g. BankCloudApi.BANK_LIST.
 */
package com.jm.dyc.http.api

class BankCloudApi : BaseCloudApi() {
    companion object {

        //我的银行卡列表
        val BANK_LIST = getHttpUrl("bank/pageAccount")

        //设置默认银行卡
        val SET_DEFAULT_BANK = getHttpUrl("bank/changeChoice")

        //删除银行卡
        val BANK_DELETE = getHttpUrl("bank/delete")

        // 新增银行卡
        val ADD_BANK = getHttpUrl("bank/save")

        // 获取默认卡
        val GET_DEFAULT_BANK = getHttpUrl("bank/getChoice")

        // 支付记录
        val PAY_RECORD = getHttpUrl("transaction/selectByTransactionPage")

        // 申请提现
        val APPLY_CASH = getHttpUrl("cash/applyCash")
    }
}
