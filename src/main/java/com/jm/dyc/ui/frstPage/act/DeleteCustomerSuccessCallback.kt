/*
 * After an occupant is deleted, it closes the dialog and reloads the house detail data.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import com.jm.api.util.RequestCallBack

/**
 * @Description 删除住客成功后刷新房源详情
 */
class DeleteCustomerSuccessCallback(val parent: DeleteCustomerDialogCallback, val dialog: Dialog?) : RequestCallBack() {

    override fun success(obj: Any?) {
        // The response body is not checked; reaching success is treated as a completed delete.
        dialog?.dismiss()
        parent.act.httpGetHouseDetailData()
    }

}
