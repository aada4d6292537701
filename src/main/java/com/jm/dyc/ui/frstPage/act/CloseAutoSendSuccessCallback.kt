/*
 * On a successful turn-off request, it marks auto-send as off in the activity, swaps the switch
 * icon to its off drawable and closes the dialog.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import com.jm.api.util.RequestCallBack
import com.jm.dyc.R

/**
 * @Description 关闭自动发送成功后更新开关状态
 */
class CloseAutoSendSuccessCallback(val parent: CloseAutoSendDialogCallback, val dialog: Dialog?) : RequestCallBack(){
    override fun success(obj: Any?) {
        // The response body is not inspected, so any reply that reaches success counts as turned
        // off.
        parent.act.isOpen = false
        parent.act.tvSetAutoSend?.setCompoundDrawablesWithIntrinsicBounds(null, null, parent.act.resources.getDrawable(R.drawable.slxq_sel_off), null)
        dialog?.dismiss()
    }

}
