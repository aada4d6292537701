/*
 * Dialog that confirms a tenant paid offline. Both buttons close it, and only a tap on tv_confirm
 * is passed on to the ViewClick set by the caller.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jm.dyc.R

/**
 * @Description 确认租客已线下缴费的弹框
 */
class BillGiveMoneyDialog(context: Context) : BaseCustomDialog(context) {
    private var viewClick: ViewClick? = null

    interface ViewClick {
        fun viewClick(view: View?)
    }

    fun setViewClick(viewClick: ViewClick) {
        this.viewClick = viewClick
    }

    override fun onClick(v: View?) {
        // Dismisses first, for either button, so the callback runs after dismissal has been
        // requested. Cancel does nothing beyond that.
        dismiss()
        if (v?.id == R.id.tv_confirm) {
            viewClick?.viewClick(v)
        }
    }

    override fun initDialogView(dialogView: View?) {
        dialogView!!.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        dialogView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun requestLayoutId(): Int {
        return R.layout.dialog_bill_give_money
    }
}
