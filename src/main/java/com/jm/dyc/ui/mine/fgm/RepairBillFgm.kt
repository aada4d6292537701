/*
 * Shows a paged list of repair orders filtered by a type taken from the fragment arguments, and
 * lets the user move each order through its states or delete it. `initData` stores the type.
 * `initRecyclerView` wires a refresh helper, a linear RecyclerView and an adapter over the shared
 * `list`. The refresh helper then asks for pages through `repairOrderUtil`, passing that type. A
 * tap on a row's state label either asks the server to advance the state or, at the last state,
 * confirms and deletes. A delete or an `EDIT_REPAIR_ORDER_STATE_SUCCESS` event reloads the whole
 * list.
 */
package com.jm.dyc.ui.mine.fgm

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.DateUtil
import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.RepairOrderBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.util.RepairOrderUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONObject

class RepairBillFgm : MyTitleBarFragment(), View.OnClickListener {
    private var repairOrderUtil: RepairOrderUtil? = null
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<RepairOrderBean>? = null

    /**
     * Stays -1 until `initData` overwrites it. If the arguments lack "type", `Bundle.getInt` gives
     * 0. The value is sent with every page request.
     */
    private var type = -1

    companion object {
        val WAITTING_REPAIR = 0
        var HISTORY_REPAIR = 2
            private set
    }

    override fun initViewAndUtil(view: View?) {
        repairOrderUtil = RepairOrderUtil(activity)
    }

    override fun initTitle() {
        hideTitleBar()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    /**
     * The adapter, the refresh helper and the state-change callback all share this instance, so it
     * must be changed in place and never reassigned.
     */
    private val list: MutableList<RepairOrderBean> = ArrayList()
    private var adapter: BaseRecyclerAdapter<RepairOrderBean>? = null
    private fun initRecyclerView() {
        xpRefreshLoadUtil = XPRefreshLoadUtil<RepairOrderBean>(
            activity,
            getView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        )
        // The 15 dp top padding is converted to pixels for the current screen density before it is
        // applied.
        LayoutManagerTool.Builder(activity, getView().findViewById<RecyclerView>(R.id.recyclerView))
            .canScroll(true)
            .paddingTop(PixelsTools.dip2Px(activity, 15f))
            .build()
            .linearLayoutMgr()
        adapter = object : BaseRecyclerAdapter<RepairOrderBean>(activity, R.layout.item_repair_order, list) {
            override fun convert(holder: ViewHolder, bean: RepairOrderBean, position: Int) {
                // Kept in a local so the click listener, and the network callback it starts,
                // update the label of the row that was tapped.
                var tvRepairState = holder.getView<TextView>(R.id.tv_repair_state)
                holder.getView<TextView>(R.id.tv_content).text = bean.content
                holder.getView<TextView>(R.id.tv_time).text =
                    withDateTimeReturnFormatTvTime(bean.beginHomeTime, bean.endHomeTime)
                // An order without a creation time shows an empty deal time.
                if (!StringUtil.isEmpty(bean.createTime)) {
                    holder.getView<TextView>(R.id.tv_deal_time).text = bean.createTime
                } else {
                    holder.getView<TextView>(R.id.tv_deal_time).text = ""
                }
                withStateShowOrderStateText(tvRepairState, bean.state)
                // A new listener is set on every bind, capturing this bean's id, state and
                // position as they were at bind time.
                holder.getView<TextView>(R.id.tv_repair_state).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        withCurrentStateSelectOperate(bean.id, bean.state, tvRepairState, position)
                    }
                })
            }
        }
        getView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(page: Int, pageSize: Int) {
                // If `repairOrderUtil` is null the `?.` skips the request, so neither
                // `refreshListData` nor `stopRefreshLoad` runs for that page.
                repairOrderUtil?.httpGetRepairOrderList(page, pageSize, type, object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        var json: JSONObject = obj as JSONObject
                        // `optJSONObject` yields null when the response has no "data" object, and
                        // that null is passed on to the helper as is.
                        xpRefreshLoadUtil?.refreshListData(
                            json.optJSONObject("data"),
                            RepairOrderBean::class.java
                        )
                        xpRefreshLoadUtil?.stopRefreshLoad()
                    }
                })
            }
        })
    }

    /**
     * Each of the states 0, 1 and 2 gets its own fixed label. Any other value leaves the label's
     * current text untouched.
     */
    fun withStateShowOrderStateText(tvState: TextView, state: Int) {
        when (state) {
            0 -> {
                tvState.setText("已查阅");
            }
            1 -> {
                tvState.setText("已处理");
            }
            2 -> {
                tvState.setText("删除");
            }
        }
    }

    /**
     * Builds two lines from the same two inputs: the start and end dates joined by a double dash,
     * then a newline, then the start and end times joined the same way.
     */
    fun withDateTimeReturnFormatTvTime(startTime: String?, endTime: String?): String {
        return DateUtil.repairOrderFormatStringDate(startTime) + "——" +
                DateUtil.repairOrderFormatStringDate(endTime) + "\n" +
                DateUtil.repairOrderFormatStringTime(startTime) + "——" +
                DateUtil.repairOrderFormatStringTime(endTime);
    }

    fun withCurrentStateSelectOperate(
        id: Int, state: Int, tvState: TextView, position: Int
    ) {
        // State 2 leads to deletion. State 0 asks the server for 1 and state 1 asks for 2. Values
        // above 2 do nothing.
        if (state == 2) {
            //删除维修单
            showDeleteOrderDialog(id);
        } else if (state < 2) {
            // advance the order to the next state and update the row in place
            val operateState = state + 1
            repairOrderUtil?.httpEditRepairOrderState(id, operateState, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    withStateShowOrderStateText(tvState, operateState);
                    // The position and state were captured when the row was bound, so the backing
                    // item is updated in place without reloading. This keeps the next rebind
                    // showing the new text. A list reloaded meanwhile may no longer hold this
                    // order at that position, and is then left as the server sent it.
                    if (position < list.size && list[position].id == id) {
                        list.get(position).state = operateState
                    }
                }
            })
        }
    }


    private fun showDeleteOrderDialog(
        id: Int
    ) {
        // The left button only dismisses. The right button leaves the dialog open until the delete
        // succeeds, then shows a toast, reloads the list and dismisses.
        val dialog = MySpecificDialog.Builder(activity)
            .strMessage("确认删除吗？")
            .strLeft("取消")
            .strRight("确认")
            .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                override fun onLeftBtnFun(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onRightBtnFun(dialog: Dialog?) {
                    repairOrderUtil?.httpDeleteRepairOrder(id, object : RequestCallBack() {
                        override fun success(obj: Any?) {
                            showToast("删除成功")
                            xpRefreshLoadUtil?.reloadListData()
                            dialog?.dismiss()
                        }
                    })
                }
            }).buildDialog()
        dialog.showDialog()
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        if (event != null) {
            // A state edited in another screen arrives as this event, and the list is reloaded so
            // it shows the server's current states.
            if (event.id == MessageEvent.EDIT_REPAIR_ORDER_STATE_SUCCESS) {
                xpRefreshLoadUtil?.reloadListData()
            }
        }
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_repair_bill_fgm
    }

    override fun onClick(v: View?) {

    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The non-null assertion throws if the fragment is given no arguments bundle.
        type = bundle!!.getInt("type")
    }

    override fun initNetLink() {
    }
}
