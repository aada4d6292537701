/*
 * Button handlers for the turn-off-auto-send dialog: the left button only dismisses, and the right
 * one sends a request that sets auto-send to 0 for the contract.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import com.jm.api.widget.MySpecificDialog

/**
 * @Description 关闭自动发送账单对话框的按钮回调
 */
class CloseAutoSendDialogCallback(val act: HouseDetailAct) : MySpecificDialog.MyDialogCallBack {
    override fun onLeftBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onRightBtnFun(dialog: Dialog?) {

        // The dialog stays open until the request succeeds, when the success callback dismisses
        // it.
        act.myContractUtil?.httpSetAutoSendOrder(act.houseDetailBean!!.contractId, 0, CloseAutoSendSuccessCallback(this, dialog))

    }

}
