/*
 * Click handler on a card's edit button; it opens the add-or-modify guest screen for that tenant
 * with the current house id.
 */
package com.jm.dyc.ui.frstPage.act

import android.view.View
import com.jm.dyc.bean.HouseDetailBean

/**
 * @Description 点击编辑租客信息
 */
class EditTenantClickListener(val adapter: TenantCardAdapter, val tenant: HouseDetailBean.TenantListBean)  : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws if houseDetailBean is null.
        AddOrModifyGuestAct.actionStart(adapter.act.activity, adapter.act.houseDetailBean!!.id, tenant)
    }
}
