/*
 * Shows the electricity meter reading history for one house as a paged list with pull-to-refresh.
 * The house id comes from the fragment's argument bundle in initData. initViewAndUtil creates
 * MeterUtil, and onViewCreated then sets up the RecyclerView, its adapter and XPRefreshLoadUtil.
 * XPRefreshLoadUtil is given the shared list and the adapter, and asks for each page through
 * httpListRecord. That callback requests the page for this house and passes the JSON data object
 * back to XPRefreshLoadUtil.
 */
package com.jm.dyc.ui.frstPage.fgm

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.WaterMeterRecordBean
import com.jm.dyc.ui.frstPage.util.MeterUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONObject

class ElectricOrderFgm : MyTitleBarFragment() {

    private var xpRefreshLoadUtil: XPRefreshLoadUtil<WaterMeterRecordBean>? = null
    private var meterUtil: MeterUtil? = null
    private val list = ArrayList<WaterMeterRecordBean>()
    private var adapter: BaseRecyclerAdapter<WaterMeterRecordBean>? = null
    /**
     * Stays -1 until initData runs; if the bundle lacks the key, getInt gives 0.
     */
    private var houseId = -1

    override fun initTitle() {
        hideTitleBar()
    }

    override fun initViewAndUtil(view: View?) {
        meterUtil = MeterUtil(activity)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A null bundle throws here, so the fragment must be created with arguments.
        bundle!!.also {
            houseId = it.getInt("houseId")
        }
    }

    override fun initNetLink() {
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_electric_order_fgm
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    // 初始化适配器
    private fun initRecyclerView() {
        // Needs the fragment's view to exist, which is why this runs from onViewCreated after
        // super.
        xpRefreshLoadUtil = XPRefreshLoadUtil(activity, view.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        LayoutManagerTool.Builder(activity, view.findViewById<RecyclerView>(R.id.recyclerView))
                .canScroll(true).build().linearLayoutMgr()
        adapter = object : BaseRecyclerAdapter<WaterMeterRecordBean>(activity, R.layout.item_electric_order, list) {
            override fun convert(holder: ViewHolder, bean: WaterMeterRecordBean, position: Int) {
                // A reading of 12.5 shows as 12.5kw·h, and the increase uses the same unit.
                holder.getView<TextView>(R.id.tv_reading_num).text = "${bean.reading}kw·h"
                holder.getView<TextView>(R.id.tv_reading_increase).text = "${bean.increaseReading}kw·h"
                holder.getView<TextView>(R.id.tv_time).text = "抄表时间:${bean.createTime}"
            }
        }
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(pageNum: Int, pageSize: Int) {
                // If meterUtil is still null, the request is skipped and nothing is loaded.
                meterUtil?.httpGetElectricMeterRecordList(pageNum, pageSize, houseId, object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        // The cast throws if the response is not a JSONObject.
                        obj as JSONObject
                        xpRefreshLoadUtil?.refreshListData(obj.optJSONObject("data"), WaterMeterRecordBean::class.java)
                        xpRefreshLoadUtil?.stopRefreshLoad()
                    }
                })
            }
        })
        adapter!!.notifyDataSetChanged()
    }
}
