/*
 * Handles the confirm tap in the offline-payment dialog by sending the offline-pay request for one
 * contract.
 */
package com.jm.dyc.ui.frstPage.act

import android.view.View
import com.jm.dyc.widget.dialog.BillGiveMoneyDialog

/**
 * @Description 确认线下缴费的点击
 */
class BillGiveMoneyViewClick(val act: HouseDetailAct, val contractId: Int) : BillGiveMoneyDialog.ViewClick {

    override fun viewClick(view: View?) {

        // If myBillUtil is null the tap does nothing; the callback keeps this object to reach the
        // activity.
        act.myBillUtil?.httpIsOfflinePay(contractId, BillOfflinePayCallback(this))

    }

}
