/*
 * Click handler that opens the guest add-or-modify screen for one tenant.
 */
package com.jm.dyc.ui.frstPage.act

import android.view.View
import com.jm.dyc.bean.HouseDetailBean

/**
 * @Description 点击添加身份证反面
 */
class AddBottomCardClickListener(val adapter: TenantCardAdapter, val tenant: HouseDetailBean.TenantListBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws a NullPointerException if the activity's houseDetailBean is null when the icon is
        // tapped.
        AddOrModifyGuestAct.actionStart(adapter.act.activity, adapter.act.houseDetailBean!!.id, tenant)
    }
}
