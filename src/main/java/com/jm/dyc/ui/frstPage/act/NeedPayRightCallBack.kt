/*
 * When the request succeeds, it only closes the dialog, if one was given.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.util.RequestCallBack

class NeedPayRightCallBack(private val dialog: Dialog?) : RequestCallBack() {
    override fun success(obj: Any?) {
        dialog?.dismiss()
    }
}
