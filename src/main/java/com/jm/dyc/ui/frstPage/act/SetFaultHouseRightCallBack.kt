/*
 * On success, it posts SET_FAULT_HOUSE_SUCCESS, reloads the house detail through
 * httpGetHouseDetailData and then closes the dialog.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.util.RequestCallBack
import com.jm.dyc.config.MessageEvent

class SetFaultHouseRightCallBack(act: HouseDetailAct, private val dialog: Dialog?) : RequestCallBack() {

    private var act: HouseDetailAct = act

    override fun success(obj: Any?) {
        act.run {
            postEvent(MessageEvent.SET_FAULT_HOUSE_SUCCESS)
            httpGetHouseDetailData()
        }
        dialog?.dismiss()
    }
}
