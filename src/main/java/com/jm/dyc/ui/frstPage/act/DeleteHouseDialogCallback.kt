/*
 * Button handlers for the delete-house dialog: the left button dismisses, and the right one sends
 * a delete request for the house id in houseDetailBean.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import com.jm.api.widget.MySpecificDialog

/**
 * @Description 删除房源对话框的按钮回调
 */
class DeleteHouseDialogCallback(val act: HouseDetailAct) : MySpecificDialog.MyDialogCallBack {

    override fun onLeftBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onRightBtnFun(dialog: Dialog?) {
        // houseDetailBean must be non-null here; the dialog is dismissed by the success callback,
        // not on the tap.
        act.houseDetailUtil?.httpDeleteHouse(act.houseDetailBean!!.id, DeleteHouseSuccessCallback(this, dialog))
    }

}
