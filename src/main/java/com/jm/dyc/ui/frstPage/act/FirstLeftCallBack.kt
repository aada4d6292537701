/*
 * On success, it posts UPLOAD_OR_CONTINUE_SUCCESS, closes the dialog and then finishes the
 * activity, so the event is sent before the screen closes.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.util.RequestCallBack
import com.jm.dyc.config.MessageEvent

class FirstLeftCallBack(act: HouseDetailAct, private val dialog: Dialog?) : RequestCallBack() {

    private var act: HouseDetailAct = act

    override fun success(obj: Any?) {
        act.run {
            postEvent(MessageEvent.UPLOAD_OR_CONTINUE_SUCCESS)
            dialog?.dismiss()
            finish()
        }
    }
}
