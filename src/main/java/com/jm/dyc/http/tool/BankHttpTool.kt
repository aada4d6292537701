/*
 * Wraps the bank-card and money-flow requests: each public method checks the session id, fills a
 * string map with form fields and posts it through the shared httpTool to one BankCloudApi
 * endpoint. Replies reach the caller only through the passed ResultListener. The class is a lazily
 * created single instance, so every caller shares the HttpTool passed on first use.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.BankCloudApi

import java.util.HashMap

class BankHttpTool private constructor(httpTool: HttpTool) : BaseHttpTool(httpTool) {

    companion object {
        private var bankHttpTool: BankHttpTool? = null
        /**
         * Creates the instance on the first call only; later calls return that same object and
         * ignore their httpTool argument.
         */
        fun getInstance(httpTool: HttpTool): BankHttpTool {
            if (bankHttpTool == null) {
                bankHttpTool = BankHttpTool(httpTool)
            }
            return bankHttpTool as BankHttpTool
        }
    }

    /**
     * 获取银行卡列表
     */
    fun httpGetBankList(pageNumber: Int, pageSize: Int, sessionId: String, resultListener: ResultListener) {
        // When checkSessionIdNull returns true the method stops here and no request is posted for
        // this call; every method in the class starts with this check.
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        // Numbers are sent as decimal strings because the form map holds only String values.
        paramsMap["pageNumber"] = pageNumber.toString()
        paramsMap["pageSize"] = pageSize.toString()
        paramsMap["sessionId"] = sessionId
        httpTool.httpLoadPost(BankCloudApi.BANK_LIST, paramsMap, resultListener)
    }

    /**
     * 设置默认银行卡
     * @param accountBankId 银行卡id
     */
    fun httpSetDefaultBank(accountBankId: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["accountBankId"] = accountBankId.toString()
        paramsMap["sessionId"] = sessionId
        httpTool.httpLoadPost(BankCloudApi.SET_DEFAULT_BANK, paramsMap, resultListener)
    }

    /**
     * 删除银行卡
     * @param accountBankId 银行卡id
     */
    fun httpDeleteBank(accountBankId: Int, sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["accountBankId"] = accountBankId.toString()
        paramsMap["sessionId"] = sessionId
        httpTool.httpLoadPost(BankCloudApi.BANK_DELETE, paramsMap, resultListener)
    }

    /**
     * 添加银行卡
     */
    fun httpAddBank(sessionId: String, bankName: String, bankNick: String, bankAccount: String, state: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        paramsMap["bankName"] = bankName
        paramsMap["bankNick"] = bankNick
        paramsMap["bankAccount"] = bankAccount
        // state is sent as the plain decimal value given, with no check of its range here.
        paramsMap["state"] = state.toString()
        httpTool.httpLoadPost(BankCloudApi.ADD_BANK, paramsMap, resultListener)
    }

    /**
     * 获取我默认的银行卡
     */
    fun httpGetDefaultBank(sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        httpTool.httpLoadPost(BankCloudApi.GET_DEFAULT_BANK, paramsMap, resultListener)
    }

    /**
     * 获取流水列表
     * @param type 类型 (1-收入 2-支出 -1-全部)
     * @param genre （1-余额 2-保证金 -1-全部）
     * @param time （yyyy.MM 全部则传全部）
     */
    fun httpGetPayRecord(sessionId: String, pageNumber: Int, pageSize: Int, type: Int, genre: Int, time: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        paramsMap["pageNumber"] = pageNumber.toString()
        paramsMap["pageSize"] = pageSize.toString()
        // Type -1 (all) and also 3 leave the type field out entirely, so the server applies no
        // income or expense filter; 1 or 2 is sent as is.
        if (type != -1 && type != 3)
            paramsMap["type"] = type.toString()
        // Genre -1 (all) is likewise omitted rather than sent.
        if (genre != -1)
            paramsMap["genre"] = genre.toString()
        // The literal 全部 means no month filter and omits the field; any other value has its dots
        // turned into dashes, so yyyy.MM goes out as yyyy-MM.
        if (time != "全部")
            paramsMap["time"] = time.replace(".", "-")
        httpTool.httpLoadPost(BankCloudApi.PAY_RECORD, paramsMap, resultListener)
    }

    /**
     * 申请提现
     * @param money 提现金额
     * @param bankCardId 银行卡id
     * @param code 短信验证码
     */
    fun httpApplyCash(sessionId: String, money: Double, bankCardId: Int, code: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        // Double.toString is used, so 100 is sent as "100.0" and very large or tiny amounts may
        // come out in exponent form.
        paramsMap["money"] = money.toString()
        paramsMap["bankCardId"] = bankCardId.toString()
        paramsMap["code"] = code
        httpTool.httpLoadPost(BankCloudApi.APPLY_CASH, paramsMap, resultListener)
    }
}
