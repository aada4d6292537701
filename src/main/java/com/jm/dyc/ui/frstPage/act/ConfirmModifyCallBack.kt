/*
 * Button handlers for the dialog that confirms editing a contract's fees. The left button only
 * closes the dialog. The right button closes it and sends the edited values read from
 * UploadAgreementAct's fields and views. On success it posts UPLOAD_OR_CONTINUE_SUCCESS, shows a
 * toast and finishes that screen.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.dyc.R
import com.jm.dyc.config.MessageEvent

/**
 * @Description 确认修改合同费用的弹窗
 */
class ConfirmModifyCallBack(val act: UploadAgreementAct) : MySpecificDialog.MyDialogCallBack {

    override fun onLeftBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onRightBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
        // run makes the UploadAgreementAct the receiver, so contractId, currentSelect, arrayList,
        // findViewById, postEvent and finish below all belong to act.
        act.run {
            myContractUtil?.httpEditUploadContract(contractId, currentSelect,
                findViewById<EditText>(R.id.edt_pay_time),
                findViewById<EditText>(R.id.edt_rent),
                findViewById<EditText>(R.id.edt_deposit),
                findViewById<EditText>(R.id.edt_water_money),
                findViewById<EditText>(R.id.edt_electric_money),
                findViewById<TextView>(R.id.tv_select_into_time),
                findViewById<TextView>(R.id.tv_select_out_off_time),
                arrayList, object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        postEvent(MessageEvent.UPLOAD_OR_CONTINUE_SUCCESS)
                        showToast("保存成功")
                        finish()
                    }
                })
        }
    }
}
