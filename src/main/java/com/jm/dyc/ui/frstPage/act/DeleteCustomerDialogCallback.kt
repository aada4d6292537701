/*
 * Button handlers for the delete-occupant dialog: the left button dismisses, and the right one
 * sends a delete request for the stored id.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import com.jm.api.widget.MySpecificDialog

/**
 * @Description 删除住客对话框的按钮回调
 */
class DeleteCustomerDialogCallback(val act: HouseDetailAct, val id: Int) : MySpecificDialog.MyDialogCallBack {

    override fun onLeftBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onRightBtnFun(dialog: Dialog?) {
        // The dialog is handed on and is closed only when the delete succeeds.
        act.houseDetailUtil?.httpDeleteRentalInfo(id, DeleteCustomerSuccessCallback(this, dialog))
    }


}
