/*
 * After the house is deleted, it posts a DELETE_HOUSE event, closes the dialog and finishes the
 * detail activity.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import com.jm.api.util.RequestCallBack
import com.jm.dyc.config.MessageEvent

/**
 * @Description 删除房源成功后通知并关闭页面
 */
class DeleteHouseSuccessCallback(val parent: DeleteHouseDialogCallback, val dialog: Dialog?) : RequestCallBack() {

    override fun success(obj: Any?) {
        parent.act.postEvent(MessageEvent.DELETE_HOUSE)
        // Dismissing before finish() closes the dialog while its activity is still alive.
        dialog?.dismiss()
        parent.act.finish()
    }

}
