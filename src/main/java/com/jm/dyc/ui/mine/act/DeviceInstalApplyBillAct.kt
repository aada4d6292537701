/*
 * Shows the user's device-installation applications as a paged list with pull-to-refresh.
 * XPRefreshLoadUtil manages paging: it receives the shared list and adapter and calls
 * httpListRecord with a page and page size. That callback requests the page through MyDeviceUtil,
 * passes the response's "data" object back to the util to fill the list, then stops the refresh or
 * load indicator. Each row opens ApplyBillDetailAct with that application's id.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.MyDeviceApplicationBean
import com.jm.dyc.ui.mine.util.MyDeviceUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject

/**
 * desc：安装设备申请表
 */
class DeviceInstalApplyBillAct : MyTitleBarActivity(),View.OnClickListener {
    private var myDeviceUtil: MyDeviceUtil?=null
    private var adapter: BaseRecyclerAdapter<MyDeviceApplicationBean>?=null
    /**
     * Filled by xpRefreshLoadUtil through refreshListData, not by this class directly.
     */
    private val list=ArrayList<MyDeviceApplicationBean>()
    private var xpRefreshLoadUtil:XPRefreshLoadUtil<MyDeviceApplicationBean>?=null

    companion object {
        fun actionStart(context: Context) {
            // No extras are needed, so the bundle stays empty.
            val bundle = Bundle()

            IntentUtil.intentToActivity(context, DeviceInstalApplyBillAct::class.java, bundle)
        }
    }

    override fun initViewAndUtil() {
        // Must exist before initRecyclerView, since the fetch callback reaches the network only
        // through this instance.
        myDeviceUtil= MyDeviceUtil(getActivity())

        initRecyclerView()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_device_instal_apply_bill
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true,"安装设备申请表")
    }

    override fun initNetLink() {
    }

    private fun initRecyclerView() {
        xpRefreshLoadUtil= XPRefreshLoadUtil(getActivity(),findViewById<SmartRefreshLayout>(R.id.refreshLayout))

        LayoutManagerTool.Builder(getActivity(), findViewById<RecyclerView>(R.id.recyclerView))
            .canScroll(true).build()
            .linearLayoutMgr()
        adapter= object :BaseRecyclerAdapter<MyDeviceApplicationBean>(getActivity(),R.layout.item_device_apply_bill,list){
            override fun convert(holder: ViewHolder, bean: MyDeviceApplicationBean, position: Int) {
                holder.getView<TextView>(R.id.tv_name).text=bean.name
                holder.getView<TextView>(R.id.tv_time).text="提交时间：${bean.createTime}"
                //点击跳转申请表详情页面
                holder.rootView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ApplyBillDetailAct.actionStart(getActivity(),bean.id)
                    }
                })
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter
        // Hands over the list and adapter and supplies the fetch callback that the util calls for
        // each page.
        xpRefreshLoadUtil?.startRefresh(list,adapter,object : XPRefreshLoadUtil.RefreshLoadCallBack{
            override fun httpListRecord(page: Int, pageSize: Int) {
                myDeviceUtil?.httpMyDeviceApplication(page,pageSize,object : RequestCallBack(){
                    override fun success(obj: Any?) {
                        val jsonObject=obj as JSONObject

                        // Converts the page in "data" into MyDeviceApplicationBean items and
                        // applies them to the shared list.
                        xpRefreshLoadUtil?.refreshListData(jsonObject.optJSONObject("data"),MyDeviceApplicationBean::class.java)
                        // Ends the pull or load-more animation once the page has been applied.
                        xpRefreshLoadUtil?.stopRefreshLoad()
                    }

                })
            }
        })
        adapter!!.notifyDataSetChanged()

    }

    override fun onClick(v: View?) {
    }
}
