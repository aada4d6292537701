/*
 * Shows a QR-code tip dialog whose only action is an OK button that closes it.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jm.dyc.R

/**
 * 类描述：二维码提示弹框
 */
class TipQrCodeDialog(context: Context) : BaseCustomDialog(context) {
    /**
     * Only the OK view is registered in initDialogView, so every click that reaches here closes
     * the dialog.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.text_ok -> {
                dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * 初始化dialog里面的view
     */
    override fun initDialogView(dialogView: View?) {
       dialogView!!.findViewById<TextView>(R.id.text_ok).setOnClickListener(this)
    }

    override fun requestLayoutId(): Int {
        return R.layout.dialog_tip_qr_code
    }
}
