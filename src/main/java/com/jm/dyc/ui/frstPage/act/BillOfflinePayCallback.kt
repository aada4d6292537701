/*
 * Handles the offline-payment response: on code 1 it shows a success toast and reloads the house
 * detail.
 */
package com.jm.dyc.ui.frstPage.act

import com.jm.api.util.RequestCallBack
import org.json.JSONObject

/**
 * @Description 线下缴费请求的回调
 */
class BillOfflinePayCallback(val parent: BillGiveMoneyViewClick) : RequestCallBack() {
    override fun success(obj: Any?) {
        // Any other code is ignored without feedback, and so is a missing one, because optInt
        // returns 0 for it.
        if ((obj as JSONObject).optInt("code") == 1) {
            parent.act.showToast("已线下缴费成功")
            // 重新获取房源详情
            parent.act.httpGetHouseDetailData()
        }
    }

}
