/*
 * Binds each other-fee entry of a bill into one list row, filling in the name and the price and
 * showing the centre divider on odd rows. The base adapter calls convert once per item, passing
 * its position.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.bean.HouseDetailBean

class BillFreeSubAdapter(act: HouseDetailAct,
                         subList: ArrayList<*>,
                         context: Context,
                         layoutId: Int,
                         items: List<HouseDetailBean.BillBean.BillOtherFeeListBean>) :
        BaseRecyclerAdapter<HouseDetailBean.BillBean.BillOtherFeeListBean>(context, layoutId, items) {

    private var act: HouseDetailAct = act
    private var subList: ArrayList<*> = subList

    /**
     * Prices are shown as the value's string form followed by 元, so a price of 120 shows as 120元.
     */
    override fun convert(holder: ViewHolder, bean: HouseDetailBean.BillBean.BillOtherFeeListBean, position: Int) {
        // Odd positions such as 1 and 3 make the divider visible. Even positions leave its
        // visibility unchanged.
        if (position % 2 != 0) {
            holder.getView<View>(R.id.view_center).visibility = View.VISIBLE
        }
        (holder.getView<TextView>(R.id.tv_other_name)).text = bean.name
        (holder.getView<TextView>(R.id.tv_other_value)).text = "${bean.price}元"
    }
}
