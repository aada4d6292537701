/*
 * The left button closes the dialog. The right button calls myContractUtil.httpSetAutoSendOrder
 * with the value 1 and the contract id of houseDetailBean, which must not be null.
 * OpenAutoSendRightCallBack then closes the dialog.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.widget.MySpecificDialog

class OpenAutoSendDialogCallBack(act: HouseDetailAct) : MySpecificDialog.MyDialogCallBack {

    private var act: HouseDetailAct = act

    override fun onLeftBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onRightBtnFun(dialog: Dialog?) {
        act.run {
            myContractUtil?.httpSetAutoSendOrder(
                    houseDetailBean!!.contractId,
                    1,
                    OpenAutoSendRightCallBack(
                            act,
                            dialog
                    )
            )
        }
    }
}
