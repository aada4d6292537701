/*
 * Handles a dialog with one button, whose centre button only closes the dialog.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.widget.MySpecificDialog

class RepeatSendDialogCallBack : MySpecificDialog.MyDialogCenterCallBack {
    override fun onCenterBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
    }

}
