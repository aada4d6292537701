/*
 * Click handler for the ID card front-side add icon; it opens the same add-or-modify guest screen
 * as the edit and back-side handlers.
 */
package com.jm.dyc.ui.frstPage.act

import android.view.View
import com.jm.dyc.bean.HouseDetailBean

/**
 * @Description 点击添加身份证正面
 */
class AddTopCardClickListener(val adapter: TenantCardAdapter, val tenant: HouseDetailBean.TenantListBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The house id comes from the activity's houseDetailBean, which must be non-null here.
        AddOrModifyGuestAct.actionStart(adapter.act.activity, adapter.act.houseDetailBean!!.id, tenant)
    }

}
