/*
 * Offers camera or photo album in a full-width bottom dialog and forwards the choice through
 * methodCallBack. The camera row calls first and the album row calls second, and both pass an
 * empty string.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.widget.dialog.MyCustomDialog
import com.jm.dyc.R
import com.jm.dyc.listener.MethodCallBack

/**
 * @Description: 选择照片方式Dialog
 */
class SelectPhotoStyleDialog(context: Context?) : BaseCustomDialog(context) {

    override fun onClick(v: View?) {
        // The dialog closes before any callback runs; tvCancel matches no branch, so it only
        // closes the dialog.
        dismiss()
        when (v?.id) {
            R.id.tvTakeCamera -> {
                methodCallBack?.first("")
            }
            R.id.tvPhoto -> {
                methodCallBack?.second("")
            }
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.dialog_select_photo_stle
    }

    override fun requestDialogGravity(): MyCustomDialog.DialogGravity {
        return MyCustomDialog.DialogGravity.CENTER_BOTTOM
    }

    override fun requestDialogWidth(): Int {
        return PixelsTools.getWidthPixels(context)
    }

    /**
     * Nothing is reported while methodCallBack is null.
     */
    var methodCallBack: MethodCallBack? = null
    override fun initDialogView(view: View?) {
        view!!.findViewById<TextView>(R.id.tvTakeCamera).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvPhoto).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener(this)
    }

    fun setSelectPhoneCallback(methodCallBack: MethodCallBack) {
        this.methodCallBack = methodCallBack
    }
}
