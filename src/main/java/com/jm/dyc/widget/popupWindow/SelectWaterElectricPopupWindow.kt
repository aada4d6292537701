/*
 * Offers a choice between water and electric bills, where WATER_BILL is 0 and ELECTRIC_BILL is 1,
 * the only values it recolors. show stores the caller's index and paints it before anchoring the
 * popup. Taps on either item change currentSelectIndex and recolor the items. The focus listener
 * reports currentSelectIndex when the content view loses focus. Because refreshItemStyle always
 * ends by dismissing, a tap on either item also closes the popup.
 */
package com.jm.dyc.widget.popupWindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.widget.popupwindow.BasePopupWindow
import com.jm.dyc.R
import com.jm.dyc.utils.xp.XPBaseUtil

/**
 * description 水电账单中选择水费或电费的弹框，关闭时回调当前选中项
 */
class SelectWaterElectricPopupWindow(context:Context):XPBaseUtil(context),View.OnClickListener {
    private var basePopupWindow: BasePopupWindow? = null
    private var root:LinearLayout?=null
    private var tvElectricBill:TextView?=null
    private var tvWaterBill:TextView?=null
    private var requestListener:RequestCallBack?=null
    /**
     * -1 means no choice yet; show overwrites it with the caller's index before each display.
     */
    private var currentSelectIndex=-1


    init {
        initPopupWindow()
    }

    companion object {
        //0-水费，1-电费
        val WATER_BILL:Int=0
        val ELECTRIC_BILL:Int=1
    }

    fun setSelectListener(requestListener: RequestCallBack){
        this.requestListener=requestListener
    }

    private fun initPopupWindow(){
        basePopupWindow = BasePopupWindow(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_select_water_or_electric, null)
        contentView.findViewById<View>(R.id.view_bill_bottom).setOnClickListener(this@SelectWaterElectricPopupWindow)
        contentView.findViewById<TextView>(R.id.tv_water_bill).setOnClickListener(this@SelectWaterElectricPopupWindow)
        contentView.findViewById<TextView>(R.id.tv_electric_bill).setOnClickListener(this@SelectWaterElectricPopupWindow)
        root=contentView.findViewById(R.id.root)
        tvWaterBill=contentView.findViewById(R.id.tv_water_bill)
        tvElectricBill=contentView.findViewById(R.id.tv_electric_bill)
        basePopupWindow!!.contentView = contentView

        basePopupWindow!!.width = PixelsTools.getWidthPixels(context)

        basePopupWindow!!.setShowAlpha(1.0f)
        basePopupWindow!!.getContentView().onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus&&requestListener!=null){
                // If the user closes the popup through the bottom view without tapping an item,
                // the value reported is the index show received.
                requestListener?.success(currentSelectIndex)
            }
        }
    }

    fun show(showView:View?,selectIndex:Int){
        if (null == basePopupWindow) {
            initPopupWindow()
        }
        // Set before showing so the caller's value is what gets reported if no item is tapped.
        currentSelectIndex = selectIndex
        // refreshItemStyle ends with dismiss, so that dismiss runs here before showAsDropDown.
        refreshItemStyle(selectIndex)
        basePopupWindow!!.showAsDropDown(showView)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.view_bill_bottom->{
                basePopupWindow!!.dismiss()
            }
            R.id.tv_water_bill->{
                // Sets the index even if it was already chosen, then refreshItemStyle recolors the
                // items and closes the popup.
                currentSelectIndex=WATER_BILL
                refreshItemStyle(currentSelectIndex)
            }
            R.id.tv_electric_bill->{
                currentSelectIndex=ELECTRIC_BILL
                refreshItemStyle(currentSelectIndex)
            }
        }
    }

    fun refreshItemStyle(currentSelect:Int){
        // Any other value, such as -1, leaves both text colors as they were but still reaches the
        // dismiss below.
        when(currentSelect){
            WATER_BILL ->{
                ColorUtil.setTextColor(tvElectricBill, R.color.color333333)
                ColorUtil.setTextColor(tvWaterBill, R.color.color4185FF)
            }
            ELECTRIC_BILL->{
                ColorUtil.setTextColor(tvWaterBill, R.color.color333333)
                ColorUtil.setTextColor(tvElectricBill, R.color.color4185FF)
            }
        }
        basePopupWindow!!.dismiss()

    }
}
