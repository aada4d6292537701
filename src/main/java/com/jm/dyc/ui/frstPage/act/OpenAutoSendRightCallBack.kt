/*
 * On success, it sets isOpen to true, changes the right-hand drawable of tvSetAutoSend to the on
 * image and then closes the dialog.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.util.RequestCallBack
import com.jm.dyc.R

class OpenAutoSendRightCallBack(act: HouseDetailAct, private val dialog: Dialog?) : RequestCallBack() {

    private var act: HouseDetailAct = act

    override fun success(obj: Any?) {
        act.run {
            isOpen = true
            tvSetAutoSend?.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.slxq_sel_on), null)
        }
        dialog?.dismiss()
    }
}
