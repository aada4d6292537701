/*
 * Asks the user to confirm a phone call. setDialogPhoneNumber stores and displays the number;
 * cancel only closes the dialog, while call closes it and then dials through
 * IntentUtil.callMobile.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.R

class CallPhoneDialog(context: Context) : BaseCustomDialog(context) {
    private var tvPhone: TextView? = null
    private var strPhone: String? = null

    override fun requestLayoutId(): Int = R.layout.dialog_call_phone

    override fun initDialogView(view: View?) {
        view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_call).setOnClickListener(this)
        tvPhone = view.findViewById(R.id.tv_phone)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }
            R.id.tv_call -> {
                dialog.dismiss()
                // strPhone stays null until a number is set, so pressing call before that only
                // closes the dialog.
                if (!StringUtil.isEmpty(strPhone)){
                    IntentUtil.callMobile(context, strPhone)
                }
            }
        }
    }

    /**
     * tvPhone is dereferenced with !!, so this throws unless initDialogView has already run.
     */
    fun setDialogPhoneNumber(strPhone: String) {
        this.strPhone = strPhone
        this.tvPhone!!.text = strPhone
    }



}
