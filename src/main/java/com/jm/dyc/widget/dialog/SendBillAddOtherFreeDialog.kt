/*
 * Asks for a name and an amount for an extra fee and returns them as a SendFirstBillBean.
 * initDialogView hooks both buttons to onClick and keeps the two inputs.
 * createOtherFreeBeanAndReturn reads those inputs later when confirm is pressed. Cancel only
 * closes the dialog.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.EditUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.R
import com.jm.dyc.bean.SendFirstBillBean

class SendBillAddOtherFreeDialog(context: Context) : BaseCustomDialog(context) {
    private var requestCallBack: RequestCallBack? = null
    private var edtFreeName: EditText? = null
    private var edtFreeMoney: EditText? = null
    fun setCallbackListener(requestCallBack: RequestCallBack) {
        this.requestCallBack = requestCallBack
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> createOtherFreeBeanAndReturn()
            R.id.tv_cancel -> dismiss()
        }
    }

    override fun initDialogView(dialogView: View?) {
        dialogView!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        dialogView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        edtFreeName = dialogView.findViewById(R.id.edt_free_name)
        edtFreeMoney = dialogView.findViewById(R.id.edt_money_value)
        EditUtil.setMoneyEditType(edtFreeMoney, 2)
    }

    /**
     * Checks the name first, then the amount, and stops with a toast at the first empty one. The
     * bean is only sent if a callback was set with setCallbackListener. Without one, the dialog
     * stays open and nothing is returned.
     */
    private fun createOtherFreeBeanAndReturn() {
        if (StringUtil.isEmpty(edtFreeName?.text.toString())) {
            showToast("请完善费用名称")
            return
        }
        if (StringUtil.isEmpty(edtFreeMoney?.text.toString())) {
            showToast("请完善费用金额")
            return
        }
        val otherBillBean = SendFirstBillBean(2, edtFreeName?.text.toString(), edtFreeMoney?.text.toString())
        if (requestCallBack != null) {
            requestCallBack?.success(otherBillBean)
            dismiss()
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.dialog_send_bill_add_free
    }
}
