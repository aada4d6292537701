/*
 * Binds each other-fee entry of a contract into one list row for the base recycler adapter, which
 * calls convert for every item with its position. Both branches set the divider's visibility, so a
 * row that was last bound at an odd position is reset when it is bound again at an even one.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.bean.HouseDetailBean

class ContractFreeSubAdapter(act: HouseDetailAct,
                             subList: ArrayList<*>,
                             context: Context,
                             layoutId: Int,
                             items: List<HouseDetailBean.ContractBean.ContractOtherFeeListBean>) :
        BaseRecyclerAdapter<HouseDetailBean.ContractBean.ContractOtherFeeListBean>(context, layoutId, items) {

    private var act: HouseDetailAct = act
    private var subList: ArrayList<*> = subList

    /**
     * Fills in the name and the price. The price is its string form followed by 元, so 85 shows as
     * 85元.
     */
    override fun convert(holder: ViewHolder, bean: HouseDetailBean.ContractBean.ContractOtherFeeListBean, position: Int) {
        // The centre divider shows only at odd positions such as 1, 3 and 5.
        if (position % 2 != 0) {
            holder.getView<View>(R.id.view_center).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.view_center).visibility = View.GONE
        }
        (holder.getView<TextView>(R.id.tv_other_name)).text = bean.name
        (holder.getView<TextView>(R.id.tv_other_value)).text = "${bean.price}元"
    }
}
