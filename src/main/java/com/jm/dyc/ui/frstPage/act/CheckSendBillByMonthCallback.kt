/*
 * First step of the send-bill flow: if a bill was already sent this month it shows a toast, and
 * otherwise it asks whether water and electricity have been read.
 */
package com.jm.dyc.ui.frstPage.act

import com.jm.api.util.RequestCallBack
import org.json.JSONObject

/**
 * @Description 检查本月是否已发送过账单的回调
 */
class CheckSendBillByMonthCallback(val act: HouseDetailAct) : RequestCallBack() {

    override fun success(obj: Any?) {

        if ((obj as JSONObject).optBoolean("data")) {
            act.showToast("本月已经发送过账单了")
        } else {
            // Passing this lets the next callback reach the activity through parent.act.
            act.houseDetailUtil?.httpFindIsReadingWE(act.houseDetailBean!!.id, CheckIsSendBillSuccessCallback(this))
        }

    }

}
