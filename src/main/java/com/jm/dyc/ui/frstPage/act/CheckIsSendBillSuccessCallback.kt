/*
 * Second step of the send-bill flow, created by CheckSendBillByMonthCallback: a true data flag
 * opens the general-bill sending screen, and otherwise the activity shows its meter-reading hint.
 */
package com.jm.dyc.ui.frstPage.act

import com.jm.api.util.RequestCallBack
import org.json.JSONObject

/**
 * @Description 查询是否已抄水电后的回调：已抄则进入发送账单页，否则提示抄表
 */
class CheckIsSendBillSuccessCallback(val parent: CheckSendBillByMonthCallback) : RequestCallBack() {

    override fun success(obj: Any?) {
        // A missing data field reads as false and also leads to the hint.
        if ((obj as JSONObject).optBoolean("data")) {
            SendBillAct.actionStart(parent.act.activity, parent.act.houseId, SendBillAct.GENERAL_BILL)
        } else {
            parent.act.showReadWaterHint()
        }
    }

}
