/*
 * Runs a meter-reading screen where each room of one selected apartment shows a previous and a
 * current water or electricity reading that can be typed in, checked and submitted to produce a
 * bill. On start, the apartment list is fetched, the first apartment is chosen, and both water and
 * electricity readings for it are loaded into waterList and electricList. The adapter shows
 * `list`, a copy refilled from whichever of the two matches currentCheckBill. Three title bars
 * open popups that change the bill type, the apartment or the filter. An apartment or filter
 * choice reloads both lists, while a bill-type choice only swaps the shown copy. Text watchers
 * write typed readings back into the source lists, and saving validates those lists before a
 * confirm dialog submits them and opens the bill page.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.HouseHomeBean
import com.jm.dyc.bean.HouseNameBean
import com.jm.dyc.bean.ReadingMeterBean
import com.jm.dyc.bean.ReadingMeterReturnBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.frstPage.util.MeterUtil
import com.jm.dyc.ui.main.util.FirstPageUtil
import com.jm.dyc.widget.popupWindow.SelectFloorPopupWindow
import com.jm.dyc.widget.popupWindow.SelectWaterElectricPopupWindow

import org.json.JSONObject

/**
 * 生成水电账单Act
 */
class WaterAndElectricReadingAct : MyTitleBarActivity(), View.OnClickListener {

    /**
     * Each title constant is both an index into titleStates and the code passed to
     * refreshTitleStyle.
     */
    private val FLOOR_TITLE = 1
    private val WATER_TITLE = 0
    private val SCREEN_TITLE = 2
    /**
     * Tells the shared floor popup and its callback whether it is serving the apartment list or
     * the filter list. onClick sets it before the popup is shown.
     */
    private var currentOperationTitle: Int = FLOOR_TITLE
    internal var currentCheckBill: Int = SelectWaterElectricPopupWindow.WATER_BILL// 当前抄表的账单类型（水表、电表）
    private var currentSelectHouseName: String = ""// 当前楼层的名称
    private var currentSelectHouseId: String = ""// 当前楼层的id
    /**
     * -1 means no apartment is chosen yet. It becomes 0 once the apartment list loads, and it is
     * passed to the popup to mark its selected row.
     */
    private var currentSelectFloorIndex = -1// 当前选择的楼层position
    /**
     * Sent as the filter argument with both reading requests and used as an index into screenList,
     * so 0 selects the first label. A -1 from the popup shows the default label and is still sent
     * with the requests.
     */
    private var currentScreenIndex: Int = 0// 当前选择的筛选开始位置
    /**
     * Filled from the server's apartment reply; textList is rebuilt from it each time the floor
     * popup opens.
     */
    private val floorList = ArrayList<HouseHomeBean>()// 选中的楼层列表
    private val textList = ArrayList<String>()// 楼层名称
    private val screenList = ArrayList<String>()// 筛选列表
    /**
     * One flag per title bar, indexed by the title constants. True means that bar's popup was
     * opened by the last tap, so a second tap closes the styles instead of reopening the popup.
     */
    private var titleStates: Array<Boolean> = arrayOf(false, false, false)// title切换状态

    /**
     * Holds the latest server rows for water and also collects edits typed into the rows. Together
     * with electricList it is what showOnlyReadingOnce checks and submits.
     */
    internal var waterList = ArrayList<ReadingMeterBean>()// 水表数据
    internal var electricList = ArrayList<ReadingMeterBean>()// 电表数据
    /**
     * The adapter's backing list. Only withCurrentBillTypeShowData refills it, so row positions
     * match positions in the source list copied into it.
     */
    private var list = ArrayList<ReadingMeterBean>()
    private var adapter: BaseRecyclerAdapter<ReadingMeterBean>? = null

    internal var meterUtil: MeterUtil? = null// 水电抄表帮助类
    private var firstPageUtil: FirstPageUtil? = null
    private var selectWaterElectricPopupWindow: SelectWaterElectricPopupWindow? = null// 选择水表或者电表的弹出框
    private var selectFloorPopupWindow: SelectFloorPopupWindow? = null// 选择楼层或筛选条件的弹出框

    override fun layoutResID(): Int {
        return R.layout.activity_water_and_electric_reading
    }

    override fun initNetLink() {
    }

    /**
     * The helpers and popups are created before any click can reach them. The recycler and the
     * filter labels are set up before the apartment request, so its callback already has an
     * adapter to notify.
     */
    override fun initViewAndUtil() {
        meterUtil = MeterUtil(getActivity())
        firstPageUtil = FirstPageUtil(getActivity())
        selectWaterElectricPopupWindow = SelectWaterElectricPopupWindow(getActivity())
        selectFloorPopupWindow = SelectFloorPopupWindow(getActivity())

        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_water_title).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_room_title).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_screem_title).setOnClickListener(this)
        initRecyclerView()
        initSelectData()
        httpGetHouseNameSelectData()
    }

    /**
     * The order matters: a label's index is the filter value sent to the server.
     */
    private fun initSelectData() {
        screenList.add("未抄表")
        screenList.add("已抄表")
        screenList.add("缴费日期前1天未抄表房间")
        screenList.add("缴费日期前2天未抄表房间")
        screenList.add("缴费日期前3天未抄表房间")
    }

    /**
     * 获取楼层的筛选数据
     */
    private fun httpGetHouseNameSelectData() {
        // The list is cleared before the request and again in the callback, so a reply never
        // appends to entries left by an earlier call.
        floorList.clear()
        firstPageUtil?.selectApartmentList(object : RequestCallBack() {
            override fun success(obj: Any?) {
                floorList.clear()
                // The reply is cast to JSONObject and its data array is mapped into apartment
                // beans.
                val bean = GsonUtil.gsonToBean(obj as JSONObject, HouseNameBean::class.java)
                floorList.addAll(bean.data)
                // Only a non-empty reply selects the first apartment and loads readings. With no
                // apartments, nothing is loaded and the reading lists stay as they were.
                if (floorList.isNotEmpty() && floorList.size > 0) {
                    findViewById<TextView>(R.id.tv_floor).text = floorList[0].apartmentName
                    currentSelectHouseName = floorList[0].apartmentName
                    currentSelectHouseId = floorList[0].id.toString()
                    currentSelectFloorIndex = 0
                    httpGetReadingMeterData()
                }
            }
        })
    }

    /**
     * 获取水表和电表信息
     */
    private fun httpGetReadingMeterData() {
        // 获取水表
        meterUtil?.httpReadingWaterAndElectirc(
            currentSelectHouseId,
            SelectWaterElectricPopupWindow.WATER_BILL,
            currentScreenIndex,
            object : RequestCallBack() {
                // Both requests run with the same apartment and filter. Each reply replaces only
                // its own list and refreshes the screen only when its type is the one shown. The
                // other list is filled without a redraw, ready for a later bill-type switch.
                override fun success(obj: Any?) {
                    val jsonObject = obj as JSONObject
                    waterList.clear()
                    val waterData = GsonUtil.gsonToList(jsonObject.optJSONArray("data"), ReadingMeterBean::class.java)
                    waterList.addAll(waterData)
                    if (currentCheckBill == SelectWaterElectricPopupWindow.WATER_BILL) {
                        withCurrentBillTypeShowData()
                    }
                }
            })

        // 获取电表
        meterUtil?.httpReadingWaterAndElectirc(
            currentSelectHouseId,
            SelectWaterElectricPopupWindow.ELECTRIC_BILL,
            currentScreenIndex,
            object : RequestCallBack() {
                // Same flow for electricity. The two replies may arrive in either order because
                // each one touches only its own list.
                override fun success(obj: Any?) {
                    val jsonObject = obj as JSONObject
                    electricList.clear()
                    val electricData = GsonUtil.gsonToList(
                        jsonObject.optJSONArray("data"), ReadingMeterBean::class.java)
                    electricList.addAll(electricData)
                    if (currentCheckBill == SelectWaterElectricPopupWindow.ELECTRIC_BILL) {
                        withCurrentBillTypeShowData()
                    }
                }
            })
    }

    /**
     * 根据当前的账单类型显示数据
     */
    private fun withCurrentBillTypeShowData() {
        // Copies the chosen list rather than aliasing it, so adapter positions line up with the
        // source list while the text watchers write into the source.
        list.clear()
        if (currentCheckBill == SelectWaterElectricPopupWindow.WATER_BILL) {
            list.addAll(waterList)
        } else if (currentCheckBill == SelectWaterElectricPopupWindow.ELECTRIC_BILL) {
            list.addAll(electricList)
        }
        // Rebinds every visible row, which reruns convert and rebuilds each row's watchers.
        adapter?.notifyDataSetChanged()
    }

    override fun initTitle() {
        setTitle(true, "水电抄表")
        setStatusBarBlackFont()
        // The title-bar back button and the system back key both go through showCheckBackDialog,
        // so neither path leaves the screen without confirmation.
        getLeftLayout().setOnClickListener {
            showCheckBackDialog()
        }
    }

    override fun onClick(view: View?) {
        // Each title tap hides the keyboard, records which bar is active, and then either opens
        // its popup or clears the styles if its flag is already set. The bill bar has its own
        // popup, while the floor and filter bars share one.
        when (view?.id) {
            R.id.tv_save -> {
                showOnlyReadingOnce()
            }
            R.id.ll_water_title -> {
                hideSoftInput()
                currentOperationTitle = WATER_TITLE
                // Example: a first tap on the water bar finds titleStates[0] false, sets it,
                // highlights the bar and opens the popup. A second tap finds it true, and
                // clearTitleStyle resets all three flags.
                if (!titleStates[currentOperationTitle]) {
                    titleStates[WATER_TITLE] = true
                    refreshTitleStyle(WATER_TITLE)
                    showSelectBillPopupWindow(view)
                } else {
                    clearTitleStyle()
                }
            }
            R.id.ll_screem_title -> {
                hideSoftInput()
                currentOperationTitle = SCREEN_TITLE
                if (!titleStates[currentOperationTitle]) {
                    titleStates[SCREEN_TITLE] = true
                    refreshTitleStyle(SCREEN_TITLE)
                    showSelectFloorPopupWindow(view)
                } else {
                    clearTitleStyle()
                }
            }
            R.id.ll_room_title -> {
                hideSoftInput()
                currentOperationTitle = FLOOR_TITLE
                if (!titleStates[currentOperationTitle]) {
                    titleStates[FLOOR_TITLE] = true
                    refreshTitleStyle(FLOOR_TITLE)
                    showSelectFloorPopupWindow(view)
                } else {
                    clearTitleStyle()
                }
            }
        }
    }

    override fun onBackPressed() {
        showCheckBackDialog()
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        // Gives the recycler a scrollable linear layout before the adapter is attached.
        LayoutManagerTool.Builder(getActivity(), findViewById<RecyclerView>(R.id.recyclerView))
            .canScroll(true).build().linearLayoutMgr()
        adapter = object :
            BaseRecyclerAdapter<ReadingMeterBean>(getActivity(), R.layout.item_water_electric_reading, list) {
            // Runs on every bind, including recycled views, so each field's text, focus and
            // background are set again from the bean on each call.
            override fun convert(holder: ViewHolder, bean: ReadingMeterBean, position: Int) {
                val edtNextCount = holder.getView<EditText>(R.id.edt_next_count)// 上次读数
                val edtCurrentCount = holder.getView<EditText>(R.id.edt_current_count)// 本次读数
                // The watchers of this row's earlier bind are taken off before any setText below,
                // so they write into no other position.
                (edtNextCount.tag as? TextWatcher)?.let { edtNextCount.removeTextChangedListener(it) }
                (edtCurrentCount.tag as? TextWatcher)?.let { edtCurrentCount.removeTextChangedListener(it) }
                holder.getView<TextView>(R.id.tv_room_num).text = bean.roomNumber
                // Unread row: both fields start editable. If no edit flag is set, they are
                // emptied, and any reading the server already has for the shown type is filled in
                // and locked, so only the missing values stay typeable.
                if (bean.isCopy == 0) {// 未抄
                    holder.getView<TextView>(R.id.tv_current_state)
                        .setBackgroundResource(R.drawable.sdcb_pic_wc)
                    holder.getView<TextView>(R.id.tv_current_state).text = "未抄"
                    setEditTextCanEdit(edtNextCount, edtCurrentCount, true)
                    if (!bean.isEditWater && !bean.isEditEelctric) {
                        edtNextCount.setText("")
                        edtCurrentCount.setText("")
                        if (currentCheckBill == SelectWaterElectricPopupWindow.WATER_BILL) {
                            setOneEditTextCanEditNoCanEdit(edtNextCount, bean.lastWaterReading)
                            setOneEditTextCanEditNoCanEdit(edtCurrentCount, bean.thisWaterReading)
                        } else if (currentCheckBill == SelectWaterElectricPopupWindow.ELECTRIC_BILL) {
                            setOneEditTextCanEditNoCanEdit(edtNextCount, bean.lastElectricityReading)
                            setOneEditTextCanEditNoCanEdit(edtCurrentCount, bean.thisElectricityReading)
                        }
                    } else {
                        // Once a watcher has marked the bean as edited, its stored values are
                        // shown instead of being reset; the water flag is checked first.
                        if (bean.isEditWater) {
                            edtNextCount.setText(bean.lastWaterReading)
                            edtCurrentCount.setText(bean.thisWaterReading)
                        } else if (bean.isEditEelctric) {
                            edtNextCount.setText(bean.lastElectricityReading)
                            edtCurrentCount.setText(bean.thisElectricityReading)
                        }
                    }
                } else if (bean.isCopy == 1) {// 已抄
                    holder.getView<TextView>(R.id.tv_current_state)
                        .setBackgroundResource(R.drawable.sdcb_pic_yc)
                    holder.getView<TextView>(R.id.tv_current_state).text = "已抄"
                    if (bean.isEdit == 0) {// 不可以修改
                        setEditTextCanEdit(edtNextCount, edtCurrentCount, false)
                    } else if (bean.isEdit == 1) {// 可以修改
                        setEditTextCanEdit(edtNextCount, edtCurrentCount, true)
                    }
                    if (currentCheckBill == SelectWaterElectricPopupWindow.WATER_BILL) {
                        edtNextCount.setText(bean.lastWaterReading)
                        edtCurrentCount.setText(bean.thisWaterReading)
                    } else if (currentCheckBill == SelectWaterElectricPopupWindow.ELECTRIC_BILL) {
                        edtNextCount.setText(bean.lastElectricityReading)
                        edtCurrentCount.setText(bean.thisElectricityReading)
                    }
                }
                // The watchers write typed text back into waterList or electricList at this row's
                // position, chosen by the bill type at the moment of typing. A cleared field is
                // written back empty, so the save check finds it.
                edtNextCount.tag = object : TextWatcher {
                    // Example: typing 35 into the previous-reading field while water is shown sets
                    // waterList[position].lastWaterReading to "35" and isEditWater to true. The
                    // next bind then shows that text instead of resetting the row. The position is
                    // the one captured at bind time.
                    override fun afterTextChanged(s: Editable?) {
                        if (currentCheckBill == SelectWaterElectricPopupWindow.WATER_BILL) {
                            waterList[position].isEditWater = true
                            waterList[position].lastWaterReading = edtNextCount.text.toString()
                        } else if (currentCheckBill == SelectWaterElectricPopupWindow.ELECTRIC_BILL) {
                            electricList[position].isEditEelctric = true
                            electricList[position].lastElectricityReading = edtNextCount.text.toString()
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    // The text size follows emptiness: 10sp while the field is empty and 14sp once
                    // anything is typed.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s != null && s.length == 0) {
                            edtNextCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                        } else {
                            edtNextCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        }
                    }
                }
                // The watcher is added only after every setText above, so filling the row from the
                // bean does not mark it as edited.
                edtNextCount.addTextChangedListener(edtNextCount.tag as TextWatcher)

                // Same watcher for the current-reading field, writing thisWaterReading or
                // thisElectricityReading instead.
                edtCurrentCount.tag = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (currentCheckBill == SelectWaterElectricPopupWindow.WATER_BILL) {
                            waterList[position].isEditWater = true
                            waterList[position].thisWaterReading = edtCurrentCount.text.toString()
                        } else if (currentCheckBill == SelectWaterElectricPopupWindow.ELECTRIC_BILL) {
                            electricList[position].isEditEelctric = true
                            electricList[position].thisElectricityReading = edtCurrentCount.text.toString()
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (s != null && s.length == 0) {
                            edtCurrentCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                        } else {
                            edtCurrentCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        }
                    }
                }
                edtCurrentCount.addTextChangedListener(edtCurrentCount.tag as TextWatcher)
            }
        }
        // Attaching the adapter here lets the first notifyDataSetChanged from a reading reply fill
        // the rows.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Toggles both fields together: focusable in touch mode with the input background, or not
     * focusable on a white background. The text is not changed.
     */
    internal fun setEditTextCanEdit(edtNextCount: EditText, edtCurrentCount: EditText, isCan: Boolean) {
        if (isCan) {
            edtNextCount.isFocusableInTouchMode = true
            edtCurrentCount.isFocusableInTouchMode = true
            edtNextCount.setBackgroundResource(R.drawable.sdcb_pic_sr)
            edtCurrentCount.setBackgroundResource(R.drawable.sdcb_pic_sr)
        } else {
            edtNextCount.isFocusableInTouchMode = false
            edtCurrentCount.isFocusableInTouchMode = false
            edtNextCount.setBackgroundResource(R.color.white)
            edtCurrentCount.setBackgroundResource(R.color.white)
        }
    }

    /**
     * Locks one field only when the reading is non-empty, and fills it at 14sp. With an empty
     * reading, the field stays as the caller left it: editable and empty.
     */
    internal fun setOneEditTextCanEditNoCanEdit(edit: EditText, strReading: String?) {
        if (!StringUtil.isEmpty(strReading)) {
            edit.isFocusableInTouchMode = false
            edit.setBackgroundResource(R.color.white)
            edit.setText(strReading)
            edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }

    /**
     *  点击title 刷新样式
     */
    fun refreshTitleStyle(position: Int) {
        // Highlights only the tapped bar. The floor bar keeps its text colour and only swaps its
        // arrow icon.
        if (position == WATER_TITLE) {
            ColorUtil.setTextColor(findViewById<TextView>(R.id.tv_order), R.color.color4185FF)
            findViewById<TextView>(R.id.tv_order).setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(R.drawable.sy_icon_xiala_per), null)
        } else if (position == FLOOR_TITLE) {
            findViewById<TextView>(R.id.tv_floor).setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(R.drawable.sy_icon_xiala2_per), null)
        } else if (position == SCREEN_TITLE) {
            ColorUtil.setTextColor(findViewById<TextView>(R.id.tv_screen), R.color.color4185FF)
            findViewById<TextView>(R.id.tv_screen).setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(R.drawable.sy_icon_xiala_per), null)
        }
    }

    fun clearTitleStyle() {
        // Resets all three flags, so after any selection or second tap, the next tap on any bar
        // opens its popup again.
        for (index: Int in 0..2) {// 0、1、2
            titleStates[index] = false
        }
        // Restores each bar's resting colour and arrow. The floor bar uses a darker colour and its
        // own arrow icon.
        ColorUtil.setTextColor(findViewById<TextView>(R.id.tv_order), R.color.color999999)
        ColorUtil.setTextColor(findViewById<TextView>(R.id.tv_floor), R.color.color333333)
        ColorUtil.setTextColor(findViewById<TextView>(R.id.tv_screen), R.color.color999999)
        findViewById<TextView>(R.id.tv_order).setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources.getDrawable(R.drawable.sy_icon_xiala), null)
        findViewById<TextView>(R.id.tv_screen).setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources.getDrawable(R.drawable.sy_icon_xiala), null)
        findViewById<TextView>(R.id.tv_floor).setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources.getDrawable(R.drawable.sy_icon_xiala2), null)
    }

    /**
     * 选择水表或者电表
     */
    private fun showSelectBillPopupWindow(view: View?) {
        // The popup is already created in initViewAndUtil; this check only recreates it if the
        // field is null.
        if (selectWaterElectricPopupWindow == null) {
            selectWaterElectricPopupWindow = SelectWaterElectricPopupWindow(getActivity())
        }
        selectWaterElectricPopupWindow?.setSelectListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                // The popup returns the chosen type as an Int. Switching only changes which stored
                // list is shown, with no new request, so edits kept in either list remain.
                currentCheckBill = obj as Int
                if (currentCheckBill == SelectWaterElectricPopupWindow.WATER_BILL) {
                    findViewById<TextView>(R.id.tv_order).text = "水表"
                } else if (currentCheckBill == SelectWaterElectricPopupWindow.ELECTRIC_BILL) {
                    findViewById<TextView>(R.id.tv_order).text = "电表"
                }
                withCurrentBillTypeShowData()
                clearTitleStyle()
            }
        })
        selectWaterElectricPopupWindow?.show(view, currentCheckBill)
    }

    /**
     * 选择楼层或者筛选
     */
    private fun showSelectFloorPopupWindow(view: View?) {
        if (selectFloorPopupWindow == null) {
            selectFloorPopupWindow = SelectFloorPopupWindow(getActivity())
        }
        // Tells the shared popup which row to mark: the apartment index for the floor bar, or the
        // filter index for the filter bar.
        if (currentOperationTitle == FLOOR_TITLE) {
            selectFloorPopupWindow?.refreshIndex(currentSelectFloorIndex)
        } else if (currentOperationTitle == SCREEN_TITLE) {
            selectFloorPopupWindow?.refreshIndex(currentScreenIndex)
        }
        selectFloorPopupWindow?.setSelectListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                // The reply is read according to currentOperationTitle, which the tap that opened
                // the popup set.
                if (currentOperationTitle == FLOOR_TITLE) {
                    currentSelectFloorIndex = obj as Int
                    // -1 leaves the previous apartment id in place, so the reload below fetches
                    // the same apartment again.
                    if (currentSelectFloorIndex != -1) {
                        findViewById<TextView>(R.id.tv_floor).text =
                            floorList[currentSelectFloorIndex].apartmentName
                        currentSelectHouseName = floorList[currentSelectFloorIndex].apartmentName
                        currentSelectHouseId = floorList[currentSelectFloorIndex].id.toString()
                    }
                } else if (currentOperationTitle == SCREEN_TITLE) {
                    currentScreenIndex = obj as Int
                    if (currentScreenIndex != -1) {
                        findViewById<TextView>(R.id.tv_screen).text = screenList[currentScreenIndex]
                    } else {
                        findViewById<TextView>(R.id.tv_screen).text = "筛选"
                    }
                }
                // Any floor or filter choice reloads both lists from the server, replacing
                // readings that were typed but not saved.
                httpGetReadingMeterData()
                clearTitleStyle()
            }
        })
        // textList is rebuilt on every opening so it follows the latest floorList. It is filled
        // even when the filter list is the one shown.
        textList.clear()
        floorList.forEach {
            textList.add(it.apartmentName)
        }
        if (currentOperationTitle == FLOOR_TITLE) {
            selectFloorPopupWindow?.setSelectData(textList)
        } else if (currentOperationTitle == SCREEN_TITLE) {
            selectFloorPopupWindow?.setSelectData(screenList)
        }
        selectFloorPopupWindow?.show(view)
    }

    /**
     * 显示抄表放回dialog
     */
    private fun showCheckBackDialog() {
        // The right button dismisses the dialog and finishes the activity without submitting. The
        // left button only dismisses it.
        val dialog = MySpecificDialog.Builder(getActivity())
            .strMessage("返回后将不保存数据，确认返回吗？")
            .strLeft("取消")
            .strRight("确认")
            .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                override fun onLeftBtnFun(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onRightBtnFun(dialog: Dialog?) {
                    dialog?.dismiss()
                    finish()
                }
            })
            .buildDialog()
        dialog.showDialog()
    }

    /**
     * 每月仅保存一次，生成账单，跳转详情页面
     */
    private fun showOnlyReadingOnce() {
        // Blocks submission when both lists are empty, for example before any reading reply has
        // arrived or when both replies were empty.
        if (waterList.size == 0 && electricList.size == 0) {// 楼层数据不完整 不允许提交
            showToast("数据不完整，不允许提交")
            return
        }
        // isWater is set once every water row passes. From then on, electricity rows skip the
        // empty checks and a failed parse is passed over, so only a numeric drop in electricity
        // can still block submission.
        var isWater = false// 判断 水表或电表仅提交其一
        if (waterList.size != 0) {
            // Each water row needs both readings present, both parseable as Int, and the current
            // reading not below the previous one. Example: last "100" and this "120" passes, and
            // this "90" shows the lower-reading message. "12.5" throws on parsing and is reported
            // as incomplete.
            for (waterItem: ReadingMeterBean in waterList) {
                try {
                    if (TextUtils.isEmpty(waterItem.thisWaterReading)) {
                        showToast("数据不完整，不允许提交")
                        return
                    } else if (TextUtils.isEmpty(waterItem.lastWaterReading)) {
                        showToast("数据不完整，不允许提交")
                        return
                    } else if (Integer.parseInt(waterItem.thisWaterReading) <
                        Integer.parseInt(waterItem.lastWaterReading)) {
                        showToast("本次读数不能小于上次读数")
                        return
                    }
                } catch (e: Exception) {
                    showToast("数据不完整，不允许提交")
                    return
                }
            }
            isWater = true
        }
        // When there are no water rows, each electricity row gets the full set of checks: both
        // readings present, both parseable, and no drop.
        if (electricList.size != 0) {
            for (electricItem: ReadingMeterBean in electricList) {
                if (!isWater) {
                    if (TextUtils.isEmpty(electricItem.thisElectricityReading)) {
                        showToast("数据不完整，不允许提交")
                        return
                    } else if (TextUtils.isEmpty(electricItem.lastElectricityReading)) {
                        showToast("数据不完整，不允许提交")
                        return
                    }
                }
                try {
                    if (Integer.parseInt(electricItem.thisElectricityReading) <
                        Integer.parseInt(electricItem.lastElectricityReading)) {
                        showToast("本次读数不能小于上次读数")
                        return
                    }
                } catch (e: Exception) {
                    if (!isWater) {
                        showToast("数据不完整，不允许提交")
                        return
                    }
                }
            }
        }
        // Passing every check leads to this confirmation, and both full lists are submitted, not
        // only the rows that were edited.
        val dialog = MySpecificDialog.Builder(getActivity())
            .strMessage("一个月只能抄表一次，请确认好读数再保存哦！")
            .strLeft("取消")
            .strRight("确认生成账单")
            .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                override fun onLeftBtnFun(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onRightBtnFun(dialog: Dialog?) {
                    dialog?.dismiss()
                    meterUtil?.commitReadingMeterData(
                        waterList,
                        electricList,
                        object : RequestCallBack() {
                            override fun success(obj: Any?) {
                                // The reply's data object becomes the bill summary handed to the
                                // bill page. Nothing opens if it maps to null.
                                val returnBean = GsonUtil.gsonToBean(
                                    (obj as JSONObject).optJSONObject("data"),
                                    ReadingMeterReturnBean::class.java)
                                if (returnBean != null) {
                                    WaterAndElectricBillAct.actionStart(getActivity(), returnBean)
                                }
                            }
                        })
                }
            })
            .buildDialog()
        dialog.showDialog()
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // A CONTINUE_READING event reloads both lists for the current apartment and filter. Other
        // event ids only reach the superclass handler.
        if (event!!.id == MessageEvent.CONTINUE_READING) {
            httpGetReadingMeterData()
        }
    }

    companion object {
        /**
         * Starts the screen with an empty bundle, since it loads everything it shows from the
         * server.
         */
        fun actionStart(context: Context) {
            IntentUtil.intentToActivity(context, WaterAndElectricReadingAct::class.java, Bundle())
        }
    }
}
