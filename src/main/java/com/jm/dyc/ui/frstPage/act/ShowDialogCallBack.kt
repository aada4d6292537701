/*
 * Handlers for the dialog shown after a contract is saved, asking how the first payment is
 * handled. The left button records an offline payment for the new contract and finishes the screen
 * on success. The right button opens SendFirstBillAct for the house.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.dyc.config.MessageEvent

/**
 * @Description 合同保存后是否发起首次缴费的弹窗
 */
class ShowDialogCallBack(val act: UploadAgreementAct, val createContractId: Int) : MySpecificDialog.MyDialogCallBack {

    override fun onLeftBtnFun(dialog: Dialog?) {
        //已线下缴费
        act.myBillUtil?.httpSendBill(act.houseId, createContractId, "MANUAL_OFF_LINE_PAY_0", object : RequestCallBack() {
            override fun success(obj: Any?) {
                act.postEvent(MessageEvent.UPLOAD_OR_CONTINUE_SUCCESS)
                // The dialog stays open until the offline-payment request succeeds.
                dialog?.dismiss()
                act.finish()
            }
        })
    }

    override fun onRightBtnFun(dialog: Dialog?) {
        //发送账单
        SendFirstBillAct.actionStart(act.activity, act.houseId)
        dialog?.dismiss()
    }
}
