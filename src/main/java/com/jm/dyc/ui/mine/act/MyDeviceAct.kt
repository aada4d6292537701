/*
 * Lists the user's water meters, electricity meters and smoke detectors in three grids and links
 * to the install-application screens. Each grid has its own BaseRecyclerAdapter built over a
 * string list owned by the activity. initViewAndUtil first builds all three adapters and then
 * sends one request through MyDeviceUtil. Its success callback appends the returned names to those
 * same lists and tells each adapter to refresh. The title's right text opens
 * DeviceInstalApplyBillAct, while the in-page button opens ApplyInstallDeviceAct with
 * FROM_MY_DEVICE.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.MyDeviceBean
import com.jm.dyc.ui.frstPage.act.ApplyInstallDeviceAct
import com.jm.dyc.ui.mine.util.MyDeviceUtil

import org.json.JSONObject

/**
 * @Describe：我的-设备
 */
class MyDeviceAct: MyTitleBarActivity(),View.OnClickListener {
    private var myDeviceUtil:MyDeviceUtil?=null
    private var waterAdapter:BaseRecyclerAdapter<String>?=null
    private var electricAdapter:BaseRecyclerAdapter<String>?=null
    private var smokeAdapter:BaseRecyclerAdapter<String>?=null
    /**
     * These lists are filled only by the request callback and never cleared, so every added name
     * stays for the activity's lifetime.
     */
    private val waterList=ArrayList<String>()
    private val electricList=ArrayList<String>()
    private val smokeList=ArrayList<String>()
    override fun layoutResID(): Int {
        return R.layout.activity_my_device
    }

    override fun initViewAndUtil() {
        myDeviceUtil= MyDeviceUtil(getActivity())
        findViewById<TextView>(R.id.tv_apply_instal_device).setOnClickListener(this)
        initWaterRecyclerView()
        initElectricRecyclerView()
        initSmokeRecyclerView()
        // The request is sent after the three adapters exist so that the callback's
        // notifyDataSetChanged calls reach them; if it were sent first, a reply arriving early
        // would find the adapters null and the ?. calls would skip the refresh.
        httpGetMyDeviceData()
    }

    override fun initTitle() {
        setTitle(true, "我的设备","申请表")
        ColorUtil.setTextColor(rightTextView,R.color.color4185FF)
        setStatusBarBlackFont()
        rightTextView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                DeviceInstalApplyBillAct.actionStart(getActivity())
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_apply_instal_device -> {
                ApplyInstallDeviceAct.actionStart(getActivity(),ApplyInstallDeviceAct.FROM_MY_DEVICE)
            }
        }
    }

    override fun initNetLink() {

    }

    private fun httpGetMyDeviceData(){
        myDeviceUtil?.httpGetMyDevice(object : RequestCallBack(){
            override fun success(result: Any?) {
                // The payload sits under the data key of the JSON reply, and if gsonToBean yields
                // null nothing is added and the grids stay empty.
                val myDeviceBean= GsonUtil.gsonToBean((result as JSONObject).optJSONObject("data"),
                    MyDeviceBean::class.java)
                if (myDeviceBean!=null){
                    // The reply must carry all three arrays, since each is asserted with !!. The
                    // names are appended rather than replacing earlier content, and this request
                    // is issued once per initViewAndUtil.
                    waterList.addAll(myDeviceBean.waterMeterList!!)
                    waterAdapter?.notifyDataSetChanged()

                    electricList.addAll(myDeviceBean.electricityMeterList!!)
                    electricAdapter?.notifyDataSetChanged()

                    smokeList.addAll(myDeviceBean.smokeDetectorList!!)
                    smokeAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * The three init methods differ only in recycler id, adapter field and list, so a change to
     * the item layout or binding must be made in all three.
     */
    private fun initWaterRecyclerView() {
        LayoutManagerTool.Builder(getActivity(), findViewById<NoScrollRecyclerView>(R.id.waterRecyclerView))
            .canScroll(true).size(3).build().gridLayoutMgr()
        waterAdapter = object : BaseRecyclerAdapter<String>(getActivity(), R.layout.item_my_device, waterList) {
            override fun convert(holder: ViewHolder, bean: String, position: Int) {
                // Each cell shows only the device string in tv_home_name, and position is not
                // used.
                holder.getView<TextView>(R.id.tv_home_name).text=bean
            }
        }
        findViewById<NoScrollRecyclerView>(R.id.waterRecyclerView).setAdapter(waterAdapter)
        // This refresh runs while the list is still empty, and the real content arrives through
        // the request callback.
        waterAdapter!!.notifyDataSetChanged()
    }

    private fun initElectricRecyclerView() {
        LayoutManagerTool.Builder(getActivity(), findViewById<NoScrollRecyclerView>(R.id.electricRecyclerView))
            .canScroll(true).size(3).build().gridLayoutMgr()
        electricAdapter = object : BaseRecyclerAdapter<String>(getActivity(), R.layout.item_my_device, electricList) {
            override fun convert(holder: ViewHolder, bean: String, position: Int) {
                holder.getView<TextView>(R.id.tv_home_name).text=bean
            }
        }
        findViewById<NoScrollRecyclerView>(R.id.electricRecyclerView).setAdapter(electricAdapter)
        electricAdapter!!.notifyDataSetChanged()
    }

    private fun initSmokeRecyclerView() {
        LayoutManagerTool.Builder(getActivity(), findViewById<NoScrollRecyclerView>(R.id.smokeRecyclerView))
            .canScroll(true).size(3).build().gridLayoutMgr()
        smokeAdapter = object : BaseRecyclerAdapter<String>(getActivity(), R.layout.item_my_device, smokeList) {
            override fun convert(holder: ViewHolder, bean: String, position: Int) {
                holder.getView<TextView>(R.id.tv_home_name).text=bean
            }
        }
        findViewById<NoScrollRecyclerView>(R.id.smokeRecyclerView).setAdapter(smokeAdapter)
        smokeAdapter!!.notifyDataSetChanged()
    }

    companion object{
        /**
         * Opens the screen with an empty Bundle because it takes no arguments.
         */
        fun actionStart(context: Context){
            IntentUtil.intentToActivity(context, MyDeviceAct::class.java,Bundle())
        }
    }
}
