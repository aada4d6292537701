/*
 * Second confirmation before the account is deleted. Either button closes the dialog. tv_sure also
 * starts XPSettingUtil's account deletion with the current session id, and a successful deletion
 * ends on the login screen.
 */
package com.jm.dyc.widget.dialog

import android.app.Activity
import android.view.View

import com.jm.dyc.R
import com.jm.dyc.bean.UserData
import com.jm.dyc.ui.setting.util.XPSettingUtil

/**
 * 注销账号的二次确认
 */
class DestoryAccoutDialog(activity: Activity) : BaseCustomDialog(activity) {

    override fun requestLayoutId(): Int = R.layout.dialog_destory_accout

    override fun initDialogView(view: View?) {
        view!!.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_sure).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (view!!.id == R.id.tv_sure) {
            XPSettingUtil(activity).destroyAccount(UserData.getInstance().sessionId)
        }
    }
}
