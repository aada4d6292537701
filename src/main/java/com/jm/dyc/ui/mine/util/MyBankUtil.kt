/*
 * Wraps the bank-card and wallet server calls of the mine screens so that views can trigger them
 * with plain arguments. Every request goes through the shared HttpCenter for the context and
 * carries the sessionId and activity inherited from XPBaseUtil. Most methods build a
 * LoadingErrorResultListener whose normal override hands a non-null JSONObject to the caller's
 * RequestCallBack, and a null body ends there with no callback. The phone-code request instead
 * passes its result to showDesc, and two methods read their input from EditText fields before
 * sending anything.
 */
package com.jm.dyc.ui.mine.util

import android.content.Context
import android.widget.EditText
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.EditUtil
import com.jm.dyc.bean.UserData
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil
import org.json.JSONObject

class MyBankUtil(context: Context) : XPBaseUtil(context) {

    /**
     * 银行卡列表
     */
    fun httpGetBankList(pageNumber: Int, pageSize: Int, requestCallBack: RequestCallBack) {
        // Page number and page size are passed through unchanged together with the session, so
        // nothing here checks their ranges.
        HttpCenter.getInstance(context).bankHttpTool.httpGetBankList(
            pageNumber, pageSize, sessionId,
            object : LoadingErrorResultListener(activity) {
                // Only normal is overridden, so any other listener behaviour comes from
                // LoadingErrorResultListener itself.
                override fun normal(id: Int, obj: JSONObject?, vararg dataArray: Any?) {
                    obj?.let {
                        requestCallBack?.success(it)
                    }
                }
            })
    }

    /**
     * 设置默认银行卡
     */
    fun httpSetDefaultBank(accountBankId: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).bankHttpTool.httpSetDefaultBank(
            accountBankId, sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, vararg dataArray: Any?) {
                    obj?.let {
                        requestCallBack?.success(it)
                    }
                }
            })
    }

    /**
     * 删除银行卡
     */
    fun httpDeleteBank(accountBankId: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).bankHttpTool.httpDeleteBank(
            accountBankId, sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, vararg dataArray: Any?) {
                    obj?.let {
                        requestCallBack?.success(it)
                    }
                }
            })
    }

    /**
     * 添加银行卡
     */
    fun httpAddBankCard(edtBankName: EditText, edtPeopleName: EditText, edtBankNum: EditText, defaultState: Boolean, requestCallBack: RequestCallBack) {
        // The fields are read in the order bank name, holder name, card number, and that order
        // fixes the indices used below; a null result means no request is sent.
        val condtions = EditUtil.getEditsStringAutoTip(context, edtBankName, edtPeopleName, edtBankNum)
        condtions?.let {
            // The default-card flag is sent as an integer, 1 for true and 0 for false.
            HttpCenter.getInstance(context).bankHttpTool.httpAddBank(sessionId,
                condtions[0],
                condtions[1],
                condtions[2],
                if (defaultState) 1 else 0,
                object : LoadingErrorResultListener(activity) {
                    override fun normal(id: Int, obj: JSONObject?, vararg dataArray: Any?) {
                        obj?.let {
                            requestCallBack?.success(it)
                        }
                    }
                })
        }
    }

    /**
     * 查默认银行卡信息
     */
    fun httpGetDefaultBankInfo(requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).bankHttpTool.httpGetDefaultBank(
            sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, vararg dataArray: Any?) {
                    obj?.let {
                        requestCallBack?.success(it)
                    }
                }
            })
    }

    /**
     * 获取钱包的支出和收入提现记录
     * time 月份2017-11
     */
    fun httpGetPayRecordData(pageNumber:Int,pageSize:Int,type:Int, genre:Int,time:String,requestCallBack: RequestCallBack) {
        // The tool takes its arguments in the order session, page number, page size, type, genre,
        // time, which differs from this method's own parameter order.
        HttpCenter.getInstance(context).bankHttpTool.httpGetPayRecord(sessionId,pageNumber,pageSize,type,genre,time,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, vararg dataArray: Any?) {
                    obj?.let {
                        requestCallBack?.success(it)
                    }
                }
            })
    }

    /**
     * 手机提现的短信验证码
     */
    fun httpGetCashMoneyPhoneCode() {
        // The code is requested for the mobile stored in UserData with the type "Cash". No
        // RequestCallBack is involved, and the response goes only to showDesc.
        HttpCenter.getInstance(context).userHttpTool.httpGetCode(UserData.getInstance().mobile, "Cash",
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, vararg dataArray: Any?) {
                    showDesc(obj)
                }
            })
    }

    /**
     * 钱包提现
     */
    fun httpApplyCash(edtMoney: EditText, bankCardId: Int, code: String, requestCallBack: RequestCallBack) {
        // The amount is parsed before the request is built, so empty or non-numeric text throws
        // NumberFormatException and nothing is sent.
        val money = edtMoney.text.toString().toDouble()
        // The parsed amount is sent with the card id and the verification code supplied by the
        // caller.
        HttpCenter.getInstance(context).bankHttpTool.httpApplyCash(sessionId,money,bankCardId,code,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, vararg dataArray: Any?) {
                    obj?.let {
                        requestCallBack?.success(it)
                    }
                }
            })
    }
}
