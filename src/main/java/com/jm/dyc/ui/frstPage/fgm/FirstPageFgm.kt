/*
 * Home tab that lists the user's houses in a two-column grid, filtered by apartment, sort order,
 * living state and label. Three popups set the filter fields and then ask XPRefreshLoadUtil to
 * reload. Each page request reads those fields when it is made, so a reload uses the current
 * choices. The apartment list is fetched separately and also supplies the floor popup's names,
 * with index 0 standing for all houses. The title styling tracks which popup is open, and
 * house-change events trigger reloads.
 */
package com.jm.dyc.ui.frstPage.fgm

import android.view.View
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.FirstPageItemBean
import com.jm.dyc.bean.HouseHomeBean
import com.jm.dyc.bean.HouseNameBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.frstPage.act.CreateNewHouseAct
import com.jm.dyc.ui.frstPage.act.HouseDetailAct
import com.jm.dyc.ui.frstPage.act.SearchAct
import com.jm.dyc.ui.frstPage.act.WaterAndElectricReadingAct
import com.jm.dyc.ui.main.util.FirstPageUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.jm.dyc.widget.dialog.CallPhoneDialog
import com.jm.dyc.widget.popupWindow.ScreenPopupWindow
import com.jm.dyc.widget.popupWindow.SelectFloorPopupWindow
import com.jm.dyc.widget.popupWindow.SelectOrderPopupWindow
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONObject

/**
 * 首页：我的房源
 */
class FirstPageFgm : MyTitleBarFragment(), View.OnClickListener {

    /**
     * Set in initViewAndUtil and used by tv() and every later view lookup, so those calls must
     * come after it.
     */
    private var rootView: View? = null
    private var firstPageUtil: FirstPageUtil? = null
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<FirstPageItemBean>? = null
    private val list = ArrayList<FirstPageItemBean>()
    private var selectFloorPopupWindow: SelectFloorPopupWindow? = null
    private var selectOrderPopupWindow: SelectOrderPopupWindow? = null
    private var screenPopupWindow: ScreenPopupWindow? = null
    private var callPhoneDialog: CallPhoneDialog? = null

    /**
     * floorList and floorNames are offset by one: floorNames[0] is the all-houses entry, and
     * floorNames[i] names floorList[i - 1].
     */
    private val floorList = ArrayList<HouseHomeBean>()
    private val floorNames = ArrayList<String>()
    private var currentFloorIndex = 0// 0 为全部房源
    /**
     * An empty string requests all apartments; otherwise it holds the id of the chosen floorList
     * entry.
     */
    private var currentApartmentId = ""
    /**
     * Becomes 1 when the order popup reports true and -1 when it reports false; it is sent
     * unchanged with each page request.
     */
    private var sort = -1
    /**
     * Stays -1 until the screen popup reports a state index, which is then passed to the request
     * unchanged.
     */
    private var isLive = -1
    private var label = ""
    /**
     * Indexed by bean.labelId in the grid rows. Index 0 is empty, and ids outside 0..8 also show
     * empty text through getOrElse.
     */
    private val labelNames = arrayOf("", "正常", "待缴费", "待维修", "合同快到期", "合同已到期", "待确认关联", "待上传合同", "待发送账单")

    override fun layoutResID(): Int = R.layout.fragment_first_page

    override fun initTitle() {
        hideTitleBar()
    }

    override fun initViewAndUtil(view: View?) {
        rootView = view
        firstPageUtil = FirstPageUtil(activity)
        for (id in intArrayOf(R.id.tv_search, R.id.iv_add, R.id.tv_batch_create, R.id.tv_reading,
                R.id.ll_floor_title, R.id.ll_order_title, R.id.ll_screen_title)) {
            view!!.findViewById<View>(id).setOnClickListener(this)
        }
        initPopupWindow()
        initRecyclerView()
    }

    override fun initNetLink() {
        httpGetApartmentList()
    }

    /**
     * Looks up a TextView under rootView, so it throws if called before initViewAndUtil has set
     * rootView.
     */
    private fun tv(id: Int): TextView = rootView!!.findViewById(id)

    private fun initPopupWindow() {
        selectFloorPopupWindow = SelectFloorPopupWindow(activity)
        selectFloorPopupWindow!!.setSelectListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                val index = obj as Int
                // -1 means no new choice. The filter fields keep their values, but the titles
                // still collapse and the list still reloads.
                if (index != -1) {
                    currentFloorIndex = index
                    // Example: index 2 selects floorList[1], whose name is floorNames[2] because
                    // of the leading all-houses entry. Index 0 clears the apartment id.
                    currentApartmentId = if (index == 0) "" else floorList[index - 1].id.toString()
                    tv(R.id.tv_floor).text = floorNames[index]
                }
                refreshTitleStyle(null)
                xpRefreshLoadUtil?.reloadListData()
            }
        })
        selectOrderPopupWindow = SelectOrderPopupWindow(activity)
        selectOrderPopupWindow!!.setSelectListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                // The popup reports a Boolean: true maps to sort 1 and false to -1.
                sort = if (obj as Boolean) 1 else -1
                refreshTitleStyle(null)
                xpRefreshLoadUtil?.reloadListData()
            }
        })
        screenPopupWindow = ScreenPopupWindow(activity)
        screenPopupWindow!!.setSelectScreenListener(object : ScreenPopupWindow.SelectScreenCallback {
            // The screen popup only reloads here; collapsing its title is handled by the separate
            // close listener below.
            override fun success(stateIndex: Int, labelStr: String) {
                isLive = stateIndex
                label = labelStr
                xpRefreshLoadUtil?.reloadListData()
            }
        })
        screenPopupWindow!!.setCloseListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                refreshTitleStyle(null)
            }
        })
    }

    /**
     * 展开的标题高亮，null 时全部收起
     */
    private fun refreshTitleStyle(textView: TextView?) {
        // The floor title only swaps its arrow icon, while the order and screen titles also change
        // text color. Passing null matches no title, so all three revert to the collapsed look.
        tv(R.id.tv_floor).setCompoundDrawablesWithIntrinsicBounds(0, 0,
            if (textView == tv(R.id.tv_floor)) R.drawable.sy_icon_xiala2_per else R.drawable.sy_icon_xiala2, 0)
        for (title in arrayOf(tv(R.id.tv_order), tv(R.id.tv_screen))) {
            ColorUtil.setTextColor(title, if (title == textView) R.color.color4185FF else R.color.color999999)
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                if (title == textView) R.drawable.sy_icon_xiala_per else R.drawable.sy_icon_xiala, 0)
        }
    }

    private fun httpGetApartmentList() {
        firstPageUtil?.selectApartmentList(object : RequestCallBack() {
            override fun success(obj: Any?) {
                floorList.clear()
                // The floor list is rebuilt from scratch on every call, so fetching again after a
                // create event does not duplicate entries.
                floorList.addAll(GsonUtil.gsonToBean(obj as JSONObject, HouseNameBean::class.java).data)
                floorNames.clear()
                // The all-houses entry goes first, so popup index 0 means no apartment filter.
                floorNames.add("全部房源")
                floorList.forEach { floorNames.add(it.apartmentName) }
                selectFloorPopupWindow?.setSelectData(floorNames)
            }
        })
    }

    private fun initRecyclerView() {
        xpRefreshLoadUtil = XPRefreshLoadUtil(activity, rootView!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // Grid with two columns per row.
        LayoutManagerTool.Builder(activity, rootView!!.findViewById(R.id.recyclerView)).size(2).canScroll(true).build().gridLayoutMgr()
        val adapter = object : BaseRecyclerAdapter<FirstPageItemBean>(activity, R.layout.item_first_page, list) {
            override fun convert(holder: ViewHolder, bean: FirstPageItemBean, position: Int) {
                val tvLabel = holder.getView<TextView>(R.id.tv_label)
                // The label text and colors come from labelId. Id 1 gets dark text on white, id 2
                // gets its own background image, and every other id shares another background with
                // white text.
                tvLabel.text = labelNames.getOrElse(bean.labelId) { "" }
                ColorUtil.setTextColor(tvLabel, if (bean.labelId == 1) R.color.color333333 else R.color.white)
                tvLabel.setBackgroundResource(when (bean.labelId) {
                    1 -> R.color.white
                    2 -> R.drawable.sy_pic_djf
                    else -> R.drawable.sy_pic_gl
                })
                holder.getView<TextView>(R.id.tv_name).text = bean.name
                // An empty name or mobile number shows the placeholder text instead.
                holder.getView<TextView>(R.id.tv_people_name).text = if (StringUtil.isEmpty(bean.realName)) "暂无" else bean.realName
                holder.getView<TextView>(R.id.tv_call_phone).text = if (StringUtil.isEmpty(bean.mobile)) "暂无" else bean.mobile
                // isLive 1 and 2 have their own status texts; 0 and any other value show the third
                // text.
                holder.getView<TextView>(R.id.tv_house_state).text = when (bean.isLive) {
                    1 -> "状态:住人"
                    2 -> "状态:故障"
                    else -> "状态:空白"
                }
                firstPageUtil!!.withHouseAlarmShowTv(holder.getView(R.id.tv_alarm), bean.smokeState)
                // state 1 marks a frozen house. The mask covers the card, and the click below
                // shows a frozen dialog instead of opening the details.
                holder.getView<View>(R.id.view_mask).visibility = if (bean.state == 1) View.VISIBLE else View.GONE
                holder.getView<TextView>(R.id.tv_call_phone).setOnClickListener {
                    if (!StringUtil.isEmpty(bean.mobile)) {
                        // One call dialog is created lazily and reused for every row, with its
                        // number replaced before each show.
                        if (callPhoneDialog == null)
                            callPhoneDialog = CallPhoneDialog(activity)
                        callPhoneDialog!!.setDialogPhoneNumber(bean.mobile)
                        callPhoneDialog!!.show()
                    } else {
                        showToast("号码为空无法拨打！")
                    }
                }
                holder.rootView.setOnClickListener {
                    // 冻结的房源：fzType 1 平台冻结，其余为会员到期冻结
                    if (bean.state == 1) {
                        if (bean.fzType == 1) firstPageUtil!!.showServerHouseResourceFrozenDialog()
                        else firstPageUtil!!.showVipHouseResourceFrozenDialog()
                    } else {
                        HouseDetailAct.actionStart(activity, bean.id)
                    }
                }
            }
        }
        rootView!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.recyclerView).adapter = adapter
        // Each page request reads currentApartmentId, sort, isLive and label at call time, so a
        // reload after a popup choice sends the new values.
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(pageIndex: Int, pageSize: Int) {
                firstPageUtil?.httpGetHouseResource(pageIndex, pageSize, currentApartmentId, "", sort, isLive, label,
                    object : RequestCallBack() {
                        override fun success(obj: Any?) {
                            xpRefreshLoadUtil?.refreshListData((obj as JSONObject).optJSONObject("data"), FirstPageItemBean::class.java)
                            xpRefreshLoadUtil?.stopRefreshLoad()
                            // The no-more-data text shows only when the whole list is empty after
                            // the update, for example when a filter matches no house.
                            tv(R.id.tv_no_more_data).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                        }
                    })
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_search -> SearchAct.actionStart(activity)
            R.id.iv_add -> CreateNewHouseAct.actionStart(activity)
            // Batch create only starts a house-count request here; what happens next is left to
            // FirstPageUtil.
            R.id.tv_batch_create -> firstPageUtil?.httpGetHouseResourceNum()
            R.id.tv_reading -> WaterAndElectricReadingAct.actionStart(activity)
            R.id.ll_floor_title -> {
                refreshTitleStyle(tv(R.id.tv_floor))
                // The floor popup is told the current index before it shows, so its highlight
                // matches the active filter.
                selectFloorPopupWindow?.refreshIndex(currentFloorIndex)
                selectFloorPopupWindow?.show(rootView!!.findViewById(R.id.ll_title))
            }
            R.id.ll_order_title -> {
                refreshTitleStyle(tv(R.id.tv_order))
                selectOrderPopupWindow?.show(rootView!!.findViewById(R.id.ll_title))
            }
            R.id.ll_screen_title -> {
                refreshTitleStyle(tv(R.id.tv_screen))
                screenPopupWindow?.show(rootView!!.findViewById(R.id.ll_title))
            }
        }
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        when (event?.id) {
            // New houses may add apartments, so both the apartment names and the list are
            // refreshed. The other house events only reload the list.
            MessageEvent.CREATE_HOUSE_SUCCESS, MessageEvent.CREATE_MULTI_HOUSE_SUCCESS -> {
                httpGetApartmentList()
                xpRefreshLoadUtil?.reloadListData()
            }
            MessageEvent.DELETE_HOUSE, MessageEvent.SET_FAULT_HOUSE_SUCCESS, MessageEvent.EDIT_HOUSE_SUCCESS ->
                xpRefreshLoadUtil?.reloadListData()
        }
    }
}
