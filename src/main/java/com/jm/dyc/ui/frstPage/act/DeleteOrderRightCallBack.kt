/*
 * After a successful delete, it shows a toast, reloads the detail through httpGetHouseDetailData
 * and then closes the dialog.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.util.RequestCallBack

class DeleteOrderRightCallBack(act: HouseDetailAct, private val dialog: Dialog?) : RequestCallBack() {

    private var act: HouseDetailAct = act

    override fun success(obj: Any?) {
        act.showToast("删除成功")
        act.httpGetHouseDetailData()
        dialog?.dismiss()
    }
}
