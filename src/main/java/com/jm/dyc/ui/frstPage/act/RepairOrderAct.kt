/*
 * Shows one contract's repair orders in a paged pull-to-refresh list and lets each row's state
 * label move the order forward or delete it. initData takes the contract id from the bundle built
 * by actionStart, and initViewAndUtil creates the request helper before building the list. Each
 * page request goes through XPRefreshLoadUtil, which fills the list shared with the adapter.
 * Tapping a state label either sends the next state to the server and relabels it, or, at the last
 * state, offers deletion and then reloads every page.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.DateUtil
import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.RepairOrderBean
import com.jm.dyc.ui.mine.util.RepairOrderUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONObject

/**
 * @describe 维修单
 */
class RepairOrderAct : MyTitleBarActivity(), View.OnClickListener {

    override fun initViewAndUtil() {
        // Must be assigned before initRecyclerView, because the refresh lambda reaches it through
        // a safe call and would otherwise send no request.
        repairOrderUtil = RepairOrderUtil(activity)
        initRecyclerView()
    }

    private var repairOrderUtil: RepairOrderUtil? = null

    override fun initNetLink() {
    }

    override fun layoutResID(): Int {
        return  R.layout.activity_repair_order
    }

    override fun initTitle() {
        setTitle(true,"维修单")
        setStatusBarBlackFont()  //设置状态栏为黑色字体
    }

    private var xpRefreshLoadUtil: XPRefreshLoadUtil<RepairOrderBean>? = null

    //维修单的Adapter
    private var adapter: BaseRecyclerAdapter<RepairOrderBean>? = null

    //合同ID
    private var contractId: Int = -1

    /**
     * Owned by this screen but filled by xpRefreshLoadUtil and read by the adapter, so it is
     * changed in place and never replaced.
     */
    private val list: ArrayList<RepairOrderBean> = ArrayList()

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        xpRefreshLoadUtil = XPRefreshLoadUtil(
                activity, findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        )

        LayoutManagerTool.Builder(
                activity,
                findViewById<RecyclerView>(R.id.recyclerView)
        ).canScroll(true)
                .paddingTop(
                        PixelsTools.dip2Px(activity, 15f)
                )
                .build()
                .linearLayoutMgr()

        adapter = object : BaseRecyclerAdapter<RepairOrderBean>(
                activity, R.layout.item_repair_order, list
        ) {
            override fun convert(holder: ViewHolder, bean: RepairOrderBean, position: Int) {
                val tvRepairState: TextView = holder.getView(R.id.tv_repair_state)
                holder.getView<TextView>(R.id.tv_content).text = bean.content
                // Gives two lines: the start and end dates joined by a dash, then the start and
                // end times joined the same way.
                holder.getView<TextView>(R.id.tv_time).text = withDateTimeReturnFormatTvTime(bean.beginHomeTime, bean.endHomeTime)
                // An empty creation time is cleared on purpose, because a recycled row would
                // otherwise keep the previous order's text.
                if (!StringUtil.isEmpty(bean.createTime)) holder.getView<TextView>(R.id.tv_deal_time).text = bean.createTime
                else holder.getView<TextView>(R.id.tv_deal_time).text = ""
                withStateShowOrderStateText(tvRepairState, bean.state)

                // A new listener is set on every bind, replacing the old one, so a tap always acts
                // on the order and position bound last.
                holder.getView<TextView>(R.id.tv_repair_state).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        withCurrentStateSelectOperate(bean.id, bean.state, tvRepairState, position)
                    }
                })
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter

        // The lambda runs for each page with its page number and size; on success only the JSON
        // "data" object is handed over to be parsed into beans and added to the list.
        xpRefreshLoadUtil!!.startRefresh(list, adapter) { xpPage, pageSize ->
            repairOrderUtil?.httpGetRepairList(xpPage, pageSize, contractId,
                    -1, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    obj as JSONObject
                    xpRefreshLoadUtil?.refreshListData(obj.optJSONObject("data")
                            , RepairOrderBean::class.java)
                    xpRefreshLoadUtil?.stopRefreshLoad()
                }
            })
        }
    }

    /**
     * 根据当前维修单状态选择操作
     * @param id 当前维修单ID
     * @param state repairOrderBean.state  当前维修单状态
     * @param tvState TextView
     */
    private fun withCurrentStateSelectOperate(id: Int, state: Int, tvState: TextView, position: Int) {
        //第一步,判断state值
        if (state == 2) showDeleteOrderDialog(id)
        else if (state < 2) {
            // For example, state 0 sends 1 and relabels as "已处理", state 1 sends 2 and relabels as
            // "删除", and the next tap on that row opens the delete dialog; a state above 2 does
            // nothing.
            val operateState = state + 1 // 当前操作状态
            repairOrderUtil?.httpEditRepairOrderState(id, operateState, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    withStateShowOrderStateText(tvState, operateState)
                    // Writes the new state back into the order's list entry, found by id as a
                    // reload may have moved or dropped it since the tap, and rebinds the rows so
                    // that each shows its own order's state.
                    list.find { it.id == id }?.state = operateState
                    adapter?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * 弹出删除维修单Dialog
     */
    private fun showDeleteOrderDialog(orderId: Int) {
        // The left button only closes the dialog, while the right one asks the server to delete
        // and, only after success, shows a toast, reloads the list and closes the dialog.
        val dialog = MySpecificDialog.Builder(activity)
            .strMessage("确认删除吗？")
            .strLeft("取消")
            .strRight("确认")
            .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                override fun onLeftBtnFun(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onRightBtnFun(dialog: Dialog?) {
                    repairOrderUtil?.httpDeleteRepairOrder(orderId, object : RequestCallBack() {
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

    /**
     * 根据状态显示对应的文本
     * @param tvState  需要显示的TextView
     * @param state  维修单状态
     */
    private fun withStateShowOrderStateText(tvState: TextView, state: Int) {
        // Values other than 0, 1 and 2 leave whatever text the label already had.
        when (state) {
            0 -> tvState.text = "已查阅"
            1 -> tvState.text = "已处理"
            2 -> tvState.text = "删除"
        }
    }

    /**
     * 根据时间需要显示的时间格式
     * @param startTime  开始时间
     * @param endTime  结束时间
     */
    private fun withDateTimeReturnFormatTvTime(startTime: String, endTime: String): String {
        return DateUtil.repairOrderFormatStringDate(startTime) + "——" +
                DateUtil.repairOrderFormatStringDate(endTime) + "\n" +
                DateUtil.repairOrderFormatStringTime(startTime) + "——" +
                DateUtil.repairOrderFormatStringTime(endTime)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle must not be null or this throws, and a missing key yields 0 through
        // Bundle.getInt rather than the -1 default.
        contractId = bundle!!.getInt("contractId")
    }

    override fun onClick(v: View?) {

    }

    companion object {
        /**
         * Stores the id under the same "contractId" key that initData reads back when the screen
         * starts.
         */
        fun actionStart(context: Context, contractId: Int) {
            val bundle = Bundle()
            bundle.putInt("contractId", contractId)
            IntentUtil.intentToActivity(context, RepairOrderAct::class.java, bundle)
        }
    }
}
