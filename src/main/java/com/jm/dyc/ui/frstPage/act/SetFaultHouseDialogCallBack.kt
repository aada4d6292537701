/*
 * The left button closes the dialog. The right button calls houseDetailUtil.httpSetFaultHouse with
 * the value 2 and the id of houseDetailBean, which is read with !!. SetFaultHouseRightCallBack
 * closes the dialog on success.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.widget.MySpecificDialog

class SetFaultHouseDialogCallBack(act: HouseDetailAct) : MySpecificDialog.MyDialogCallBack {

    private var act: HouseDetailAct = act

    override fun onLeftBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onRightBtnFun(dialog: Dialog?) {
        act.run {
            houseDetailUtil?.httpSetFaultHouse(
                    houseDetailBean!!.id,
                    2,
                    SetFaultHouseRightCallBack(
                            act,
                            dialog
                    )
            )
        }
    }
}
