/*
 * Binds each tenant or occupant to a card in the house detail list, showing the name, the phone
 * number and both sides of the ID card. For each side it loads the uploaded image or a
 * placeholder, and it lets the activity toggle the add icon and hint. Each card's buttons get
 * listeners that hold this adapter and the bean, and they reach back to the activity through act
 * to edit, delete or add cards.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.image.GlideUtil
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.bean.HouseDetailBean

/**
 * @Description 租客的身份证信息
 */
class TenantCardAdapter(val act: HouseDetailAct, context: Context, layoutId: Int, list: MutableList<HouseDetailBean.TenantListBean>) : BaseRecyclerAdapter<HouseDetailBean.TenantListBean>(context, layoutId, list) {

    /**
     * This runs for each bound row, so the listeners are recreated on every bind and always point
     * at the current bean.
     */
    override fun convert(holder: ViewHolder, bean: HouseDetailBean.TenantListBean, position: Int) {

        val ivCardTop = holder.getView<ImageView>(R.id.iv_card_top)
        val ivCardBottom = holder.getView<ImageView>(R.id.iv_card_bottom)
        val ivAddCardTop = holder.getView<ImageView>(R.id.iv_add_card_top)
        val tvCardTopHint = holder.getView<TextView>(R.id.tv_card_top_hint)
        val ivAddCardBottom = holder.getView<ImageView>(R.id.iv_add_card_bottom)
        val tvCardBottomHint = holder.getView<TextView>(R.id.tv_card_bottom_hint)
        val tvCancel = holder.getView<TextView>(R.id.tv_cancel)
        // Type 0 is a tenant with no delete button; any other type is an occupant whose cancel
        // button is shown.
        if (bean.type == 0) { // 租客
            tvCancel.visibility = View.GONE
            holder.getView<TextView>(R.id.tv_customer_name).text = "租客:" + bean.name
        } else { // 住客
            tvCancel.visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_customer_name).text = "住客:" + bean.name
        }
        holder.getView<TextView>(R.id.tv_phone).text = bean.mobile

        // An empty front image URL, as judged by StringUtil.isEmpty, falls back to the pic_sfz_zm
        // placeholder; the boolean tells the activity whether an image exists.
        if (!StringUtil.isEmpty(bean.idCardFront)) {
            GlideUtil.loadImage(act.activity, bean.idCardFront, R.drawable.pic_sfz_zm, ivCardTop)
            act.withCurrentStateShowUi(ivAddCardTop!!, tvCardTopHint!!, true)
        } else {
            GlideUtil.loadImage(act.activity, R.drawable.pic_sfz_zm, ivCardTop)
            act.withCurrentStateShowUi(ivAddCardTop!!, tvCardTopHint!!, false)
        }

        // The back side follows the same rule, e.g. an empty idCardReverse gives pic_sfz_fm and
        // false.
        if (!StringUtil.isEmpty(bean.idCardReverse)) {
            GlideUtil.loadImage(act.activity, bean.idCardReverse, R.drawable.pic_sfz_fm, ivCardBottom)
            act.withCurrentStateShowUi(ivAddCardBottom!!, tvCardBottomHint!!, true)
        } else {
            GlideUtil.loadImage(act.activity, R.drawable.pic_sfz_fm, ivCardBottom)
            act.withCurrentStateShowUi(ivAddCardBottom!!, tvCardBottomHint!!, false)
        }

        // tv_cancel gets a listener even for tenants, but it is hidden for them.
        holder.getView<TextView>(R.id.tv_cancel).setOnClickListener(DeleteTenantClickListener(this, bean))
        holder.getView<TextView>(R.id.tv_edit).setOnClickListener(EditTenantClickListener(this, bean))
        // Both add icons and the edit button open the same add-or-modify screen for this bean.
        holder.getView<ImageView>(R.id.iv_add_card_top).setOnClickListener(AddTopCardClickListener(this, bean))
        holder.getView<ImageView>(R.id.iv_add_card_bottom).setOnClickListener(AddBottomCardClickListener(this, bean))

    }

}
