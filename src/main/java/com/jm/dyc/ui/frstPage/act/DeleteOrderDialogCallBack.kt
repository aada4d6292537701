/*
 * The left button closes the delete-order dialog. The right button asks repairOrderUtil to delete
 * orderId and passes the dialog to DeleteOrderRightCallBack.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog

import com.jm.api.widget.MySpecificDialog

class DeleteOrderDialogCallBack(act: HouseDetailAct, orderId: Int) : MySpecificDialog.MyDialogCallBack {

    private var act: HouseDetailAct = act
    private var orderId = 0

    override fun onLeftBtnFun(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onRightBtnFun(dialog: Dialog?) {
        act.run {
            repairOrderUtil?.httpDeleteRepairOrder(
                    orderId,
                    DeleteOrderRightCallBack(
                            act,
                            dialog
                    )
            )
        }
    }

    /**
     * This runs after the field has been initialised to 0, so orderId ends up holding the value
     * given to the constructor.
     */
    init {
        this.orderId = orderId
    }
}
