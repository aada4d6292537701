/*
 * Shows the layout dialog_tip_vip_center with two buttons wired to onClick: cancel only dismisses
 * it, while upgrade opens UpgradeVipAct at VipCenterAct.ORDINARY_GRADE with the id field and then
 * dismisses.
 */
package com.jm.dyc.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.jm.dyc.R
import com.jm.dyc.ui.mine.act.UpgradeVipAct
import com.jm.dyc.ui.mine.act.VipCenterAct

/**
 * 类描述：新建公寓后提示升级会员
 */
class TipVipCenterDialog(activity: Activity) : BaseCustomDialog(activity) {
    /**
     * Passed unchanged to UpgradeVipAct on upgrade; if the caller never sets it, 0 is sent.
     */
    var id = 0

    override fun requestLayoutId(): Int = R.layout.dialog_tip_vip_center

    override fun initDialogView(view: View?) {
        view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_upgrade).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_cancel -> {
                dialog.dismiss()
            }
            R.id.tv_upgrade -> {
                UpgradeVipAct.actionStart(activity, VipCenterAct.ORDINARY_GRADE, id)
                dialog.dismiss()
            }
        }
    }
}
