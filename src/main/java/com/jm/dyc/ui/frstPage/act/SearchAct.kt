/*
 * Search screen for house listings, with a saved history of searched keywords. On start it trims
 * the LitePal table of history records, loads what is left into a wrapping row of tag chips, and
 * sets up a two-column result grid paged through XPRefreshLoadUtil. A search starts when the
 * search button is pressed with text in the box, or when a chip is tapped. Either way it sets
 * currentSearchKeyWord, clears isFirstInto and calls reloadListData. That call comes back through
 * httpListRecord, which requests one page with the keyword and puts the "data" object into the
 * shared list. checkListShowNoDataUi then switches between the history panel, the empty label and
 * the results.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.FirstPageItemBean
import com.jm.dyc.database.HistoryRecordBean
import com.jm.dyc.ui.main.util.FirstPageUtil
import com.jm.dyc.ui.mine.act.SmokeMessDetailAct
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.jm.dyc.widget.dialog.AlarmDialog
import com.jm.dyc.widget.dialog.CallPhoneDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONObject
import org.litepal.LitePal

class SearchAct : MyTitleBarActivity(), View.OnClickListener {
    /**
     * While true, checkListShowNoDataUi keeps the history panel shown and the results hidden. Only
     * the search button or a chip tap sets it to false, and nothing sets it back.
     */
    var isFirstInto = true
    /**
     * Sent as the keyword on every page request, and keeps this starting value until the user
     * searches or taps a chip.
     */
    var currentSearchKeyWord = "---1"
    var firstPageUtil: FirstPageUtil? = null
    var xpRefreshLoadUtil: XPRefreshLoadUtil<FirstPageItemBean>? = null
    /**
     * The same instance backs recordAdapter, so it is changed in place and then followed by a
     * notify, never replaced.
     */
    private val recordList = ArrayList<HistoryRecordBean>()
    /**
     * Shared by the result adapter and xpRefreshLoadUtil through startRefresh. The util fills it,
     * and checkListShowNoDataUi reads whether it is empty.
     */
    private val list = ArrayList<FirstPageItemBean>()
    private var adapter: BaseRecyclerAdapter<FirstPageItemBean>? = null
    private var tvNoMoreData: TextView? = null
    var edtSearch: EditText? = null
    private var recordAdapter: BaseRecyclerAdapter<HistoryRecordBean>? = null
    /**
     * 打电话和告警对话框
     */
    private var callPhoneDialog: CallPhoneDialog? = null
    private var alarmDialog: AlarmDialog? = null
    override fun layoutResID(): Int {
        return R.layout.activity_search
    }

    override fun initViewAndUtil() {
        firstPageUtil = FirstPageUtil(activity)
        edtSearch = findViewById(R.id.edt_pop_search)
        tvNoMoreData = findViewById(R.id.tv_no_more_data)
        findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_clear_record).setOnClickListener(this)
        initRecyclerView()
        // Pruning runs before loading, so deleted rows never reach recordList.
        clearDatabaseOldData()
        getLocalHistoryRecord()
        initRecordRecyclerView()
    }

    /**
     * desc: 删除10条以前的旧数据
     */
    private fun clearDatabaseOldData() {
        val dbRecordList =
            LitePal.findAll(HistoryRecordBean::class.java)
        if (dbRecordList != null && dbRecordList.isNotEmpty()) {
            //数据库里面的长度
            if (dbRecordList.size > 10) {
                val dbLen = dbRecordList.size - 10
                for (i in 0 until dbLen) {
                    // Deletes by label, not by row, so every row sharing one of those labels goes
                    // too. For example, with 13 rows dbLen is 3, and all rows whose label equals
                    // one of the first three returned are removed, which can be more than 3 rows.
                    LitePal.deleteAll(HistoryRecordBean::class.java, "label = ?" ,
                        dbRecordList[i].label
                    )
                }
            }
        }
    }

    /**
     * desc: 获取本地保存的历史记录
     */
    private fun getLocalHistoryRecord() {
        //先从本地数据库获取数据
        val dbRecordList =
            LitePal.findAll(HistoryRecordBean::class.java)
        // When called from initViewAndUtil, recordAdapter is still null here, so the notify is
        // skipped. The adapter built later in initRecordRecyclerView wraps the already filled
        // recordList.
        if (dbRecordList != null && dbRecordList.isNotEmpty()) {
            recordList.addAll(dbRecordList)
            recordAdapter?.notifyDataSetChanged()
        }
    }

    override fun initTitle() {
        hideTitleBar()
        setStatusBarBlackFont()
    }

    /**
     * 初始化搜索记录的recyclerView
     */
    private fun initRecordRecyclerView() {
        // Row direction with wrap lets chips of different widths flow onto as many lines as
        // needed.
        val flexboxLayoutManager = FlexboxLayoutManager()
        flexboxLayoutManager.flexDirection = FlexDirection.ROW //水平排列
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP //换行
        flexboxLayoutManager.alignItems = AlignItems.STRETCH; //拉伸填充
        findViewById<NoScrollRecyclerView>(R.id.recordRecyclerView).layoutManager =
            flexboxLayoutManager
        recordAdapter =
            object : BaseRecyclerAdapter<HistoryRecordBean>(activity,
                R.layout.item_search_record,
                recordList) {
                override fun convert(holder: ViewHolder,
                                     bean: HistoryRecordBean, position: Int) {
                    holder.getView<TextView>(R.id.tv_name).text = bean.label
                    holder.setOnClickListener(R.id.tv_name, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // A chip tap starts the same search as the button but saves no new
                            // history row, because the label is already stored.
                            edtSearch!!.setText(bean.label)
                            isFirstInto = false
                            currentSearchKeyWord = bean.label
                            xpRefreshLoadUtil?.reloadListData()
                        }
                    })
                }
            }
        findViewById<NoScrollRecyclerView>(R.id.recordRecyclerView).adapter = recordAdapter
        recordAdapter!!.notifyDataSetChanged()
    }

    /**
     * 初始化加载更多的
     * RecyclerView
     */
    private fun initRecyclerView() {
        // Drives pull-to-refresh and load-more on the SmartRefreshLayout and asks for pages
        // through the callback passed to startRefresh.
        xpRefreshLoadUtil =
            XPRefreshLoadUtil<FirstPageItemBean>(activity,
                findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // Grid with two columns for the results.
        LayoutManagerTool.Builder(activity, findViewById<RecyclerView>(R.id.recyclerView))
            .size(2).canScroll(true).build()
            .gridLayoutMgr()
        adapter = object : BaseRecyclerAdapter<FirstPageItemBean>(
            activity, R.layout.item_first_page, list
        ) {
            override fun convert(
                holder: ViewHolder,
                bean: FirstPageItemBean,
                position: Int
            ) {
                // labelId, isLive, smokeState and id are read with !!, so an item missing any of
                // them throws while it is being bound or clicked.
                withTypeShowUi(bean?.labelId!!,
                    holder?.getView<TextView>(R.id.tv_label)!!)
                holder?.getView<TextView>(R.id.tv_name)?.text = bean?.name
                if (!StringUtil.isEmpty(bean?.realName)) {
                    holder?.getView<TextView>(R.id.tv_people_name)?.text = bean?.realName
                } else {
                    holder?.getView<TextView>(R.id.tv_people_name)?.text = "暂无"
                }
                if (!StringUtil.isEmpty(bean?.mobile)) {
                    holder?.getView<TextView>(R.id.tv_call_phone)?.text = bean?.mobile
                } else {
                    holder?.getView<TextView>(R.id.tv_call_phone)?.text = "暂无"
                }
                withHouseStateShowTv(holder?.getView(R.id.tv_house_state)!!,
                    bean?.isLive!!)
                // initViewAndUtil sets firstPageUtil before initRecyclerView runs, so this branch
                // is taken in normal startup.
                if (firstPageUtil != null) {
                    firstPageUtil!!.withHouseAlarmShowTv(
                        holder?.getView(R.id.tv_alarm)!!,
                        bean?.smokeState!!)
                }
                //显示遮罩弹层
                if (bean?.state == 1) {
                    // Both branches are needed because holders are reused. Setting only VISIBLE
                    // would leave the mask on rows whose state is not 1.
                    holder?.getView<View>(R.id.view_mask)?.visibility = View.VISIBLE
                } else {
                    holder?.getView<View>(R.id.view_mask)?.visibility = View.GONE
                }
                holder?.getView<TextView>(R.id.tv_call_phone)
                    ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // mobile is checked again at click time, so an item with no number shows a
                        // toast instead of the dialog.
                        if (!StringUtil.isEmpty(bean.mobile)) {
                            showCallPhoneDialog(bean.mobile)
                        } else {
                            showToast("号码为空无法拨打！")
                        }
                    }
                })
                holder.rootView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Opens the detail screen for this item's id.
                        HouseDetailAct.actionStart(activity, bean?.id!!)
                    }
                })
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Gives the list and adapter to the util. httpListRecord is then called with the page
        // index and size for each refresh or load-more.
        xpRefreshLoadUtil!!.startRefresh(list, adapter,
            object : XPRefreshLoadUtil.RefreshLoadCallBack {
                override fun httpListRecord(pageIndex: Int,
                                            pageSize: Int) {
                    if (firstPageUtil != null) {
                        // Only the paging values and currentSearchKeyWord change between calls.
                        // The other filter arguments stay fixed at empty strings and -1.
                        firstPageUtil!!.httpGetHouseResource(
                            pageIndex, pageSize, "",
                            currentSearchKeyWord, -1, -1, "",
                            object : RequestCallBack() {
                                override fun success(obj: Any?) {
                                    // The response must be a JSONObject, or the cast throws.
                                    // optJSONObject gives null when there is no "data" key, and
                                    // that null goes to refreshListData as is.
                                    val jsonDta = obj as JSONObject
                                    if (xpRefreshLoadUtil != null) {
                                        xpRefreshLoadUtil?.refreshListData(
                                            jsonDta.optJSONObject("data"),
                                            FirstPageItemBean::class.java)
                                    }
                                    if (xpRefreshLoadUtil != null) {
                                        // The spinner is stopped first, then the visibility check
                                        // runs against the list that was just updated.
                                        xpRefreshLoadUtil?.stopRefreshLoad()
                                    }
                                    checkListShowNoDataUi()
                                }
                            }
                        )
                    }
                }
            })
    }

    /**
     * 判断列表下是否展示暂无数据
     */
    fun checkListShowNoDataUi() {
        // Three outcomes: before any search, only the history panel shows. After a search with an
        // empty list, only the no-data label shows. Otherwise only the result list shows.
        if (isFirstInto) {
            findViewById<LinearLayout>(R.id.ll_history_record).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_history_record).visibility = View.GONE
            if (list.isEmpty()) {
                findViewById<TextView>(R.id.tv_no_more_data).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                    View.GONE
            } else {
                findViewById<TextView>(R.id.tv_no_more_data).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * desc: 根据房源的类型展示标签
     */
    fun withTypeShowUi(type: Int, textView: TextView) {
        // Maps labelId to the text and style of the tag. For example, 2 gives "待缴费" in white on
        // the sy_pic_djf drawable. Values 3 to 8 share the sy_pic_gl drawable, and 1 gives dark
        // text on white. Any other value leaves the view as it was, so a reused holder keeps its
        // earlier tag.
        when (type) {
            1 -> {
                //正常
                textView.text = "正常"
                ColorUtil.setTextColor(textView, R.color.color333333)
                textView.setBackgroundResource(R.color.white)
            }
            2 -> {
                //待缴费
                textView.text = "待缴费"
                ColorUtil.setTextColor(textView, R.color.white)
                textView.setBackgroundResource(R.drawable.sy_pic_djf)
            }
            3 -> {
                //待维修
                textView.text = "待维修"
                ColorUtil.setTextColor(textView, R.color.white)
                textView.setBackgroundResource(R.drawable.sy_pic_gl)
            }
            4 -> {
                //合同快到期
                textView.text = "合同快到期"
                ColorUtil.setTextColor(textView, R.color.white)
                textView.setBackgroundResource(R.drawable.sy_pic_gl)
            }
            5 -> {
                //合同已到期
                textView.text = "合同已到期"
                ColorUtil.setTextColor(textView, R.color.white)
                textView.setBackgroundResource(R.drawable.sy_pic_gl)
            }
            6 -> {
                //待确认关联
                textView.text = "待确认关联"
                ColorUtil.setTextColor(textView, R.color.white)
                textView.setBackgroundResource(R.drawable.sy_pic_gl)
            }
            7 -> {
                //待上传合同
                textView.text = "待上传合同"
                ColorUtil.setTextColor(textView, R.color.white)
                textView.setBackgroundResource(R.drawable.sy_pic_gl)
            }
            8 -> {
                //待发送账单
                textView.text = "待发送账单"
                ColorUtil.setTextColor(textView, R.color.white)
                textView.setBackgroundResource(R.drawable.sy_pic_gl)
            }
            else -> {

            }
        }
    }

    /**
     * 转化出租状态相关
     */
    fun withHouseStateShowTv(tvState: TextView, state: Int) {
        // Only states 0, 1 and 2 set the text. Any other value keeps whatever text the reused view
        // had before.
        when (state) {
            0 -> {
                tvState.text = "状态:空白"
            }
            1 -> {
                tvState.text = "状态:住人"
            }
            2 -> {
                tvState.text = "状态:故障"
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_clear_record -> {
                showDeleteRecordDialog()
            }
            R.id.iv_search_back -> {
                finish()
            }
            R.id.tv_search -> {
                // An empty box is rejected with a toast. Any other text is saved every time, even
                // if it repeats, and each copy counts toward the 10-row limit at the next launch.
                if (!StringUtil.isEmpty(edtSearch!!.text.toString())) {
                    currentSearchKeyWord = edtSearch!!.text.toString()
                    isFirstInto = false
                    //保存记录到本地数据库
                    saveRecordInDatabase(edtSearch!!.text.toString())
                    // Triggers httpListRecord again, now with the new keyword.
                    xpRefreshLoadUtil?.reloadListData()
                } else {
                    showToast("请输入需要搜索的关键字")
                }
            }
        }
    }

    /**
     * desc: 删除搜索记录的对话框
     */
    private fun showDeleteRecordDialog() {
        val dialog =
            MySpecificDialog.Builder(activity).strMessage("确认清空搜索历史？")
                .strLeft("取消").strRight("确认").myDialogCallBack(object :
                    MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onRightBtnFun(dialog: Dialog?) {
                        // Clears both the table and the in-memory list, so the chips disappear
                        // without reopening the screen.
                        LitePal.deleteAll(HistoryRecordBean::class.java)
                        recordList.clear()
                        recordAdapter?.notifyDataSetChanged()
                        dialog?.dismiss()
                    }

                }).buildDialog()
        dialog.showDialog()
    }

    /**
     * desc: 保存搜索记录到本地数据库
     */
    private fun saveRecordInDatabase(record: String) {
        // Each call inserts a new row. No check is made for an existing row with the same label.
        val bean = HistoryRecordBean()
        bean.label = record
        bean.save()
    }

    override fun initNetLink() {

    }

    /**
     * 展现拨打电话的对话框
     */
    fun showCallPhoneDialog(phone: String) {
        // The dialog is created once and reused. The number is set again before each show, so it
        // always matches the tapped item.
        if (callPhoneDialog == null)
            callPhoneDialog = CallPhoneDialog(activity)
        callPhoneDialog!!.setDialogPhoneNumber(phone)
        callPhoneDialog!!.show()
    }

    /**
     * The dialog is created once, but its listener is set again on each call. When the dialog
     * reports success, SmokeMessDetailAct opens with -1.
     */
    private fun showAlarmDialog() {
        if (alarmDialog == null)
            alarmDialog = AlarmDialog(activity)
        alarmDialog?.setCallbackListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                SmokeMessDetailAct.actionStart(activity, -1)
            }
        })
        alarmDialog!!.show()
    }

    companion object {
        fun actionStart(context: Context) {
            // Starts this screen with an empty Bundle, since it needs no arguments.
            IntentUtil.intentToActivity(context, SearchAct::class.java, Bundle())
        }
    }
}
