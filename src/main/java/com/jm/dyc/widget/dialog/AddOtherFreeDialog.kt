/*
 * Dialog for entering one extra charge: a name, an amount, and a monthly or one-off cycle. Confirm
 * checks that both text fields are filled, builds an OtherFreeBean, passes it to the callback set
 * through setCallbackListener, and dismisses. Cancel only dismisses. The views are bound in
 * initDialogView, so clearEditTextContent can only be used after that.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.EditUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.R
import com.jm.dyc.bean.OtherFreeBean

/**
 * @Description 添加合同的其他费用：名称、缴费周期（1 每月，0 一次性）、金额
 */
class AddOtherFreeDialog(context: Context) : BaseCustomDialog(context) {
    private var requestCallBack: RequestCallBack? = null
    private lateinit var edtFreeName: EditText
    private lateinit var edtFreeMoney: EditText
    private lateinit var rgPaymentCycle: RadioGroup

    fun setCallbackListener(requestCallBack: RequestCallBack) {
        this.requestCallBack = requestCallBack
    }

    /**
     * Empties the two text fields only. The radio choice keeps its last value for the next entry.
     */
    fun clearEditTextContent() {
        edtFreeName.setText("")
        edtFreeMoney.setText("")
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
        rgPaymentCycle = dialogView.findViewById(R.id.rg_payment_cycle)
        EditUtil.setMoneyEditType(edtFreeMoney, 2)
    }

    private fun createOtherFreeBeanAndReturn() {
        if (StringUtil.isEmpty(edtFreeName.text.toString())) {
            showToast("请完善费用名称")
            return
        }
        if (StringUtil.isEmpty(edtFreeMoney.text.toString())) {
            showToast("请完善费用金额")
            return
        }
        // Only rb_month gives 1. Any other choice gives 0, and so does no choice at all, in which
        // case checkedRadioButtonId returns -1.
        val paymentCycle = if (rgPaymentCycle.checkedRadioButtonId == R.id.rb_month) 1 else 0
        // The amount is passed as its raw text, not parsed into a number. With no callback set,
        // the entry is dropped but the dialog still closes.
        requestCallBack?.success(OtherFreeBean(edtFreeName.text.toString(), paymentCycle, edtFreeMoney.text.toString()))
        dismiss()
    }

    override fun requestLayoutId(): Int {
        return R.layout.dialog_add_other_free
    }
}
