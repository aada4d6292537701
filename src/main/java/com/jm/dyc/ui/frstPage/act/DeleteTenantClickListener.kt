/*
 * Click handler on a tenant card's cancel button that asks the activity to show the
 * delete-occupant dialog for that tenant's id.
 */
package com.jm.dyc.ui.frstPage.act

import android.view.View
import com.jm.dyc.bean.HouseDetailBean

/**
 * @Description 点击删除住客
 */
class DeleteTenantClickListener(val adapter: TenantCardAdapter, val tenant: HouseDetailBean.TenantListBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.act.showDeleteCustomerDialog(tenant.id)
    }

}
