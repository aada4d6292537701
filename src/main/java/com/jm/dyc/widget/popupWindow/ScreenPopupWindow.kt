/*
 * Shows a full-screen-width drop-down filter panel with two grids of options: a single-choice
 * room-state list and a multi-choice room-label list. Construction inflates the layout and fills
 * both grids. The state choice is held as a list position in currentStateIndex, and the label
 * choices are held as isSelect flags on the label beans. The confirm button turns these into an
 * index and a comma-joined id string for SelectScreenCallback. Clearing resets both without
 * closing the panel, and losing focus reports through the RequestCallBack.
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
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.popupwindow.BasePopupWindow
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.bean.ScreenBean
import com.jm.dyc.utils.xp.XPBaseUtil

/**
 * Takes its context from XPBaseUtil and acts as the single click handler for the panel's bottom
 * area, clear button and confirm button.
 */
class ScreenPopupWindow(context: Context) : XPBaseUtil(context), View.OnClickListener {

    private var root: LinearLayout? = null
    private var recyclerView_room_state: NoScrollRecyclerView? = null
    private var recyclerView_room_label: NoScrollRecyclerView? = null
    private var basePopupWindow: BasePopupWindow? = null
    /**
     * Receives the confirmed selection. It stays null until setSelectScreenListener is called, and
     * in that case confirm only dismisses the panel.
     */
    private var listener: SelectScreenCallback? = null
    /**
     * Notified with an empty string when the popup content loses focus.
     */
    private var callBack: RequestCallBack? = null

    fun setSelectScreenListener(listener: SelectScreenCallback) {
        this.listener = listener
    }

    fun setCloseListener(listener: RequestCallBack) {
        this.callBack = listener
    }

    /**
     * Builds the popup and its content view, and caches the two grid views that the recycler setup
     * methods use later. The popup width is the screen width in pixels, so the panel spans the
     * whole screen under its anchor.
     */
    private fun initPopupWindow() {
        basePopupWindow = BasePopupWindow(context)
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_window_screen, null)
        root = contentView.findViewById(R.id.root)
        val view_screen_bottom = contentView.findViewById<View>(R.id.view_screen_bottom)
        view_screen_bottom.setOnClickListener(this)
        val tv_clear_select =
            contentView.findViewById<TextView>(R.id.tv_clear_select)
        tv_clear_select.setOnClickListener(this)
        val tv_confirm = contentView.findViewById<TextView>(R.id.tv_confirm)
        tv_confirm.setOnClickListener(this)
        recyclerView_room_state = contentView.findViewById(R.id.recyclerView_room_state)
        recyclerView_room_label = contentView.findViewById(R.id.recyclerView_room_label)
        basePopupWindow!!.contentView = contentView
        basePopupWindow!!.width = PixelsTools.getWidthPixels(context)
        basePopupWindow!!.setShowAlpha(1f)
        // Focus loss is the only path that reaches callBack. The confirm, clear and bottom-area
        // clicks never call it directly.
        basePopupWindow!!.contentView.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    if (callBack != null)
                        callBack!!.success("")
                }
            }
    }

    /**
     * Joins the ids of selected labels with commas, in list order. For example, selecting the
     * labels with ids 3 and 8 gives "8,3", because the label with id 8 is listed before the one
     * with id 3. With nothing selected it returns an empty string.
     */
    private fun getSelectLabelStr(): String {
        var id = StringBuilder("")
        if (listRoomLabel.isNotEmpty()) {
            for (item in listRoomLabel) {
                if (item.isSelect) {
                    id.append(item.id.toString() + ",")
                }
            }
        }
        // Removes the trailing comma left by the loop. The check guards against deleting from an
        // empty builder.
        if (id.isNotEmpty()) {
            id.deleteCharAt(id.length - 1)
        }
        return id.toString()
    }

    private val listRoomState: MutableList<ScreenBean> = ArrayList()
    private val listRoomLabel: MutableList<ScreenBean> = ArrayList()
    /**
     * Holds the position of the chosen state in listRoomState, not the bean id, and -1 means no
     * state is chosen. The state beans have ids 0, 1 and 2 at positions 0, 1 and 2, so the
     * position and id match here.
     */
    var currentStateIndex = -1

    /**
     * 房源状态
     */
    private var adapterRoomState: BaseRecyclerAdapter<ScreenBean>? = null
    /**
     * Sets up the state list as a three-column grid. Selection is single-choice: tapping a
     * different cell moves the highlight, and tapping the highlighted cell again resets it to -1.
     */
    private fun initRoomStateRecyclerView() {
        LayoutManagerTool.Builder(context, recyclerView_room_state)
            .paddingTop(-20)
            .size(3)
            .build()
            .gridLayoutMgr()
        adapterRoomState = object : BaseRecyclerAdapter<ScreenBean>(
            context, R.layout.item_first_page_screen, listRoomState
        ) {
            override fun convert(holder: ViewHolder, bean: ScreenBean, position: Int) {
                val tv_name = holder.getView<TextView>(R.id.tv_name)
                holder.setText(R.id.tv_name, bean.name)
                if (currentStateIndex == position) {
                    ColorUtil.setTextColor(tv_name, R.color.color4185FF)
                    tv_name.setBackgroundResource(R.drawable.sy_pic_sx_per)
                } else {
                    ColorUtil.setTextColor(tv_name, R.color.color333333)
                    tv_name.setBackgroundResource(R.drawable.sy_pic_sx)
                }
                // The click handler is re-registered on every bind so the closure captures the
                // current position. Redrawing the whole list clears the highlight from the
                // previously selected cell.
                holder.setOnRootClickListener {
                    if (currentStateIndex != position) {
                        currentStateIndex = position
                        adapterRoomState?.notifyDataSetChanged()
                    } else if (currentStateIndex == position) {
                        currentStateIndex = -1
                        adapterRoomState?.notifyDataSetChanged()
                    }
                }
            }
        }
        recyclerView_room_state!!.adapter = adapterRoomState
        listRoomState.add(ScreenBean(0, "空白"))
        listRoomState.add(ScreenBean(1, "住人"))
        listRoomState.add(ScreenBean(2, "故障"))
        adapterRoomState?.notifyDataSetChanged()
    }

    /**
     * 房源标签
     */
    private var adapterRoomLabel: BaseRecyclerAdapter<ScreenBean>? = null
    /**
     * Sets up the label list as a three-column grid. Each cell toggles its own bean's isSelect
     * flag independently, so any number of labels can be chosen.
     */
    private fun initRoomLabelRecyclerView() {
        LayoutManagerTool.Builder(activity, recyclerView_room_label)
            .size(3)
            .paddingTop(-20)
            .build()
            .gridLayoutMgr()
        adapterRoomLabel = object : BaseRecyclerAdapter<ScreenBean>(
            activity, R.layout.item_first_page_screen, listRoomLabel
        ) {
            override fun convert(holder: ViewHolder, bean: ScreenBean, position: Int) {
                val tv_name = holder.getView<TextView>(R.id.tv_name)
                holder.setText(R.id.tv_name, bean.name)
                if (bean.isSelect) {
                    ColorUtil.setTextColor(tv_name, R.color.color4185FF)
                    tv_name.setBackgroundResource(R.drawable.sy_pic_sx_per)
                } else {
                    ColorUtil.setTextColor(tv_name, R.color.color333333)
                    tv_name.setBackgroundResource(R.drawable.sy_pic_sx)
                }
                holder.setOnRootClickListener {
                    bean.isSelect = !bean.isSelect
                    adapterRoomLabel?.notifyDataSetChanged()
                }
            }
        }
        recyclerView_room_label!!.adapter = adapterRoomLabel
        listRoomLabel.add(ScreenBean(1, "正常"))
        listRoomLabel.add(ScreenBean(8, "待发送账单"))
        listRoomLabel.add(ScreenBean(2, "待缴费"))
        listRoomLabel.add(ScreenBean(3, "待维修"))
        listRoomLabel.add(ScreenBean(4, "合同快到期"))
        listRoomLabel.add(ScreenBean(5, "合同已到期"))
        listRoomLabel.add(ScreenBean(6, "待租客确认关联"))
        listRoomLabel.add(ScreenBean(7, "待上传合同信息"))
        adapterRoomLabel?.notifyDataSetChanged()
    }

    /**
     * 显示弹出框
     */
    fun show(view: View) {
        // basePopupWindow is already built in init, so this branch only creates the popup if it is
        // still null.
        if (basePopupWindow == null) {
            initPopupWindow()
        }
        basePopupWindow!!.showAsDropDown(view)
    }


    override fun onClick(v: View?) {
        when (v?.id) {

            // Reports the state position and label id string, then closes the panel.
            R.id.tv_confirm -> {
                listener?.success(currentStateIndex, getSelectLabelStr())
                basePopupWindow!!.dismiss()
            }

            // Resets the selections but keeps the panel open and notifies no listener.
            R.id.tv_clear_select -> {
                clearAllSelectState()
            }

            // Tapping the area below the options closes the panel without reporting a selection.
            R.id.view_screen_bottom -> {
                basePopupWindow!!.dismiss()
            }
        }
    }


    interface SelectScreenCallback {
        fun success(stateIndex: Int, labelStr: String)
    }

    /**
     * Puts both grids back to the unselected state: the state index returns to -1 and every label
     * flag becomes false.
     */
    private fun clearAllSelectState() {
        currentStateIndex = -1
        adapterRoomState?.notifyDataSetChanged()
        for (i in 0 until listRoomLabel.size) {
            listRoomLabel[i].isSelect = false
        }
        adapterRoomLabel?.notifyDataSetChanged()
    }

    // Runs after all property initializers so the lists and adapters are ready
    init {
        initPopupWindow()
        initRoomLabelRecyclerView()
        initRoomStateRecyclerView()
    }

}
