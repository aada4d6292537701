/*
 * Lists one house's water meter reading records page by page, with pull-to-refresh. initData takes
 * the house id from the argument bundle, and initViewAndUtil builds MeterUtil, both before
 * onViewCreated sets up the list. The adapter and XPRefreshLoadUtil share the same backing list.
 * startRefresh receives a callback whose httpListRecord fetches the requested page for the house.
 * It hands the response's data object to refreshListData and then calls stopRefreshLoad.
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

class WaterOrderFgm : MyTitleBarFragment() {

    private var xpRefreshLoadUtil: XPRefreshLoadUtil<WaterMeterRecordBean>? = null
    private var meterUtil: MeterUtil? = null
    private val list = ArrayList<WaterMeterRecordBean>()
    private var adapter: BaseRecyclerAdapter<WaterMeterRecordBean>? = null
    /**
     * The default of -1 is replaced in initData; getInt gives 0 when the key is absent.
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
        // Non-null assertion: opening this fragment without arguments throws.
        bundle!!.also {
            houseId = it.getInt("houseId")
        }
    }

    override fun initNetLink() {
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_water_order_fgm
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    // 初始化适配器
    private fun initRecyclerView() {
        // Uses the fragment's view, so this only works once onCreateView has returned.
        xpRefreshLoadUtil = XPRefreshLoadUtil(activity, view.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        LayoutManagerTool.Builder(activity, view.findViewById<RecyclerView>(R.id.recyclerView))
                .canScroll(true).build().linearLayoutMgr()
        adapter = object : BaseRecyclerAdapter<WaterMeterRecordBean>(activity, R.layout.item_water_order, list) {
            override fun convert(holder: ViewHolder, bean: WaterMeterRecordBean, position: Int) {
                // Water readings are in tons and carry the 吨 suffix, so a reading of 3 shows as
                // 3吨.
                holder.getView<TextView>(R.id.tv_reading_num).text = "${bean.reading}吨"
                holder.getView<TextView>(R.id.tv_reading_increase).text = "${bean.increaseReading}吨"
                holder.getView<TextView>(R.id.tv_time).text = "抄表时间:${bean.createTime}"
            }
        }
        // This adapter and startRefresh both get the same list instance.
        view.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(pageNum: Int, pageSize: Int) {
                meterUtil?.httpGetWaterMeterRecordList(pageNum, pageSize, houseId, object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        // A response that is not a JSONObject makes this cast throw.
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
