/*
 * The left button calls myBillUtil.httpIsOfflinePay with the contract id of houseDetailBean, which
 * is read with !! and so must already be loaded. The right button starts SendFirstBillAct for
 * houseId and closes the dialog.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.widget.MySpecificDialog

class FirstDialogCallBack(act: HouseDetailAct) : MySpecificDialog.MyDialogCallBack {

    private var act: HouseDetailAct = act

    override fun onLeftBtnFun(dialog: Dialog?) {
        act.run {
            myBillUtil?.httpIsOfflinePay(houseDetailBean!!.contractId, FirstLeftCallBack(act, dialog))
        }
    }

    override fun onRightBtnFun(dialog: Dialog?) {
        SendFirstBillAct.actionStart(act.activity, act.houseId)
        dialog?.dismiss()
    }
}
