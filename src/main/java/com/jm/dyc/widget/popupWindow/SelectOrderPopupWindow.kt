/*
 * Shows a menu with one toggleable "newest" item and reports the toggle state to the listener when
 * the popup's content view loses focus. isSelect is the only state. Tapping the item flips it and
 * recolors the text through refreshItemStyle, which ends with dismiss, so the same tap also closes
 * the popup. The bottom view closes it without touching the flag.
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
 * description 排序菜单弹出框，关闭时回调是否选中"最新"
 */
class SelectOrderPopupWindow(context:Context):XPBaseUtil(context),View.OnClickListener {
    private var basePopupWindow: BasePopupWindow? = null
    private var root:LinearLayout?=null
    private var tvShowNewest:TextView?=null
    /**
     * Starts false, so the item is first painted color333333 and the first tap makes it true.
     */
    private var isSelect=false
    private var requestListener:RequestCallBack?=null

    init {
        initPopupWindow()
    }

    fun setSelectListener(requestListener: RequestCallBack){
        this.requestListener=requestListener
    }

    private fun initPopupWindow(){
        basePopupWindow = BasePopupWindow(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_order_layout, null)
        contentView.findViewById<View>(R.id.view_order_bottom).setOnClickListener(this@SelectOrderPopupWindow)
        contentView.findViewById<TextView>(R.id.tv_show_newest).setOnClickListener(this@SelectOrderPopupWindow)
        root=contentView.findViewById(R.id.root)
        tvShowNewest=contentView.findViewById(R.id.tv_show_newest)
        basePopupWindow!!.contentView = contentView

        basePopupWindow!!.width = PixelsTools.getWidthPixels(context)

        basePopupWindow!!.setShowAlpha(1.0f)
        basePopupWindow!!.getContentView().onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus&&requestListener!=null){
                // The result is the Boolean isSelect, not an index.
                requestListener?.success(isSelect)
            }
        }
        // Paints the initial color; this also runs the dismiss at the end of refreshItemStyle
        // before the popup has been shown.
        refreshItemStyle(isSelect)
    }

    fun show(showView:View){
        if (null == basePopupWindow) {
            initPopupWindow()
        }
        basePopupWindow!!.showAsDropDown(showView)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.view_order_bottom->{
                basePopupWindow!!.dismiss()
            }
            R.id.tv_show_newest->{
                // Flips the flag, so two taps on the item return it to its starting value.
                if (!isSelect){
                    isSelect=true
                }else{
                    isSelect=false
                }
                refreshItemStyle(isSelect)
            }
        }
    }

    /**
     * color4185FF marks the selected state and color333333 the unselected one; every call ends by
     * dismissing the popup.
     */
    fun refreshItemStyle(isSelect:Boolean){
        if (!isSelect){
            ColorUtil.setTextColor(tvShowNewest, R.color.color333333)
        }else{
            ColorUtil.setTextColor(tvShowNewest, R.color.color4185FF)
        }
        basePopupWindow!!.dismiss()
    }
}
