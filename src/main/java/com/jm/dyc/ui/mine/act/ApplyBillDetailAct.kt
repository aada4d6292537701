/*
 * Shows the detail of one device installation application. The id arrives in the launch bundle,
 * and initViewAndUtil sends a detail request with it through MyDeviceUtil. The success callback
 * turns the response's "data" object into a MyDeviceApplicationDetailBean that initUi renders.
 * initUi joins the room names of the water meter, electricity meter and smoke detector lists into
 * one line each and shows the submit time.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.MyDeviceApplicationDetailBean
import com.jm.dyc.ui.mine.util.MyDeviceUtil
import org.json.JSONObject

/**
 * @Description: 设备安装申请详情
 */
class ApplyBillDetailAct : MyTitleBarActivity(), View.OnClickListener {
    /**
     * Stays -1 until initData reads the launch bundle; the detail request sends whatever value it
     * holds when httpGetDeviceApplicationDetail runs.
     */
    private var applicationId = -1
    private var myDeviceUtil: MyDeviceUtil? = null
    override fun initViewAndUtil() {
        // Created before the request because httpGetDeviceApplicationDetail reaches it through a
        // safe call, which would skip the request if it were still null.
        myDeviceUtil = MyDeviceUtil(activity)
        httpGetDeviceApplicationDetail()
    }

    private fun httpGetDeviceApplicationDetail() {
        myDeviceUtil?.httpMyDeviceApplicationDetail(this.applicationId, object : RequestCallBack() {
            override fun success(obj: Any?) {
                // Only the success path is handled; the cast assumes the callback delivers a
                // JSONObject, and the bean is built from its "data" member.
                val jsonObject: JSONObject = obj as JSONObject
                val bean: MyDeviceApplicationDetailBean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), MyDeviceApplicationDetailBean::class.java)
                initUi(bean)
            }
        })
    }

    private fun initUi(myDeviceApplicationDetailBean: MyDeviceApplicationDetailBean?) {
        val waterMeterStart = StringBuilder("")
        val electricityMeterStart = StringBuilder("")
        val smokeDetectorStart = StringBuilder("")
        if (myDeviceApplicationDetailBean != null) {
            // Each room name is appended followed by the separator "、", so rooms A and B give
            // "A、B、" before the trailing separator is trimmed below.
            myDeviceApplicationDetailBean.waterMeterRoomList.forEachIndexed { index, _ ->
                waterMeterStart.append(myDeviceApplicationDetailBean.waterMeterRoomList[index].name + "、")
            }
            myDeviceApplicationDetailBean.electricityMeterRoomList.forEachIndexed { index, _ ->
                electricityMeterStart.append(myDeviceApplicationDetailBean.electricityMeterRoomList[index].name + "、")
            }
            myDeviceApplicationDetailBean.smokeDetectorRoomList.forEachIndexed { index, _ ->
                smokeDetectorStart.append(myDeviceApplicationDetailBean.smokeDetectorRoomList[index].name + "、")
            }
            // Removes only the last separator, so "A、B、" becomes "A、B". An empty list leaves an
            // empty builder, which is skipped so deleteCharAt is never called with index -1.
            if (waterMeterStart.isNotEmpty()) {
                waterMeterStart.deleteCharAt(waterMeterStart.length - 1)
            }
            if (electricityMeterStart.isNotEmpty()) {
                electricityMeterStart.deleteCharAt(electricityMeterStart.length - 1)
            }
            if (smokeDetectorStart.isNotEmpty()) {
                smokeDetectorStart.deleteCharAt(smokeDetectorStart.length - 1)
            }
            val tvWaterList = findViewById<TextView>(R.id.tv_water_list)
            tvWaterList.text = waterMeterStart.toString()
            val tvElectricList = findViewById<TextView>(R.id.tv_electric_list)
            tvElectricList.text = electricityMeterStart.toString()
            val tvSmokeList = findViewById<TextView>(R.id.tv_smoke_list)
            tvSmokeList.text = smokeDetectorStart.toString()
            val tvTime = findViewById<TextView>(R.id.tv_time)
            tvTime.text = "提交时间：" + myDeviceApplicationDetailBean.createTime
        }
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "设备安装申请表")
    }

    override fun layoutResID(): Int {
        return R.layout.activity_apply_bill_detail
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle must be non-null and should carry the "id" key written by actionStart; getInt
        // returns 0 when that key is absent.
        applicationId = bundle!!.getInt("id")
    }

    override fun initNetLink() {

    }

    override fun onClick(v: View?) {

    }

    companion object {
        /**
         * 启动
         */
        fun actionStart(context: Context, id: Int) {
            // Stores the id under the same "id" key that initData reads back.
            val bundle = Bundle()
            bundle.putInt("id", id)
            IntentUtil.intentToActivity(context, ApplyBillDetailAct::class.java, bundle)
        }
    }
}
