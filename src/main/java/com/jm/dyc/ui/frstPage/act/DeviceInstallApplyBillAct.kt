/*
 * Shows the result of a device installation request: room names for water meters, electricity
 * meters and smoke detectors, plus the submit time, all read from a parcelled bean. The bottom
 * button's label and action depend on the type passed in: FROM_HOUSE_DETAIL posts
 * APPLY_DEVICE_SUCCESS and closes, and FROM_MY_DEVICE jumps to the main screen through DataConfig.
 * initViewAndUtil reads the fields that initData fills from the bundle, so it relies on initData
 * having run first.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ApplyDeviceReturnDataBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.config.change.DataConfig

class DeviceInstallApplyBillAct : MyTitleBarActivity(), View.OnClickListener {

    companion object {
        /**
         * The bundle keys "deviceBean" and "type" must match those read in initData.
         */
        fun actionStart(context: Context, deviceBean: ApplyDeviceReturnDataBean, type: Int) {
            val bundle = Bundle()
            bundle.putParcelable("deviceBean", deviceBean)
            bundle.putInt("type", type)
            IntentUtil.intentToActivity(context, DeviceInstallApplyBillAct::class.java, bundle)
        }
    }

    private var applyDeviceReturnBean: ApplyDeviceReturnDataBean? = null
    /**
     * The value stays -1 until initData runs. A type other than the two known ones leaves the
     * layout's default label, and tapping the button then does nothing.
     */
    private var type = -1

    override fun initNetLink() {

    }

    override fun layoutResID(): Int {
        return R.layout.activity_device_install_apply_bill
    }

    override fun initViewAndUtil() {
        findViewById<TextView>(R.id.tv_back_home).setOnClickListener(this)
        withTypeInitSelectButtomTv()
        if (applyDeviceReturnBean != null) {
            initUi(applyDeviceReturnBean!!)
        }
    }

    private fun withTypeInitSelectButtomTv() {
        if (type == ApplyInstallDeviceAct.FROM_HOUSE_DETAIL) {
            findViewById<TextView>(R.id.tv_back_home).text = "返回房源详情"
        } else if (type == ApplyInstallDeviceAct.FROM_MY_DEVICE) {
            findViewById<TextView>(R.id.tv_back_home).text = "返回首页"
        }
    }

    private fun initUi(applyDeviceReturnBean: ApplyDeviceReturnDataBean?) {
        //水表list
        val sbWater = StringBuilder("")
        //电表list
        val sbElectric = StringBuilder("")
        //烟感list
        val sbSmoke = StringBuilder("")
        // Each list is joined with "、": rooms A and B give "A、B", and an empty list gives an empty
        // string.
        if (applyDeviceReturnBean != null) {
            for (i in 0 until applyDeviceReturnBean.waterMeterRoomList.size) {
                sbWater.append(applyDeviceReturnBean.waterMeterRoomList[i].name + "、")
            }

            for (i in 0 until applyDeviceReturnBean.electricityMeterRoomList.size) {
                sbElectric.append(applyDeviceReturnBean.electricityMeterRoomList[i].name + "、")
            }
            for (i in 0 until applyDeviceReturnBean.smokeDetectorRoomList.size) {
                sbSmoke.append(applyDeviceReturnBean.smokeDetectorRoomList[i].name + "、")
            }
            // Removes the trailing separator. The emptiness check avoids deleting at index -1 when
            // a list had no rooms.
            if (sbWater.isNotEmpty()) {
                sbWater.deleteCharAt(sbWater.length - 1)
            }
            if (sbElectric.isNotEmpty()) {
                sbElectric.deleteCharAt(sbElectric.length - 1)
            }
            if (sbSmoke.isNotEmpty()) {
                sbSmoke.deleteCharAt(sbSmoke.length - 1)
            }
            findViewById<TextView>(R.id.tv_water_list).text = sbWater.toString()
            findViewById<TextView>(R.id.tv_electric_list).text = sbElectric.toString()
            findViewById<TextView>(R.id.tv_smoke_list).text = sbSmoke.toString()
            findViewById<TextView>(R.id.tv_time).text = "提交时间：" + applyDeviceReturnBean.createTime
        }
    }

    override fun initTitle() {
        setTitle(true, "设备安装申请表")
        setStatusBarBlackFont()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_back_home) {
            withTypeBackAct()
        }
    }

    private fun withTypeBackAct() {
        if (type == ApplyInstallDeviceAct.FROM_MY_DEVICE) {
            DataConfig.turnToMain(getActivity())
        } else if (type == ApplyInstallDeviceAct.FROM_HOUSE_DETAIL) {
            // The event is posted before finishing so it is sent while returning to the house
            // detail screen.
            postEvent(MessageEvent.APPLY_DEVICE_SUCCESS)
            finish()
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // bundle!! throws if the screen is started without extras. actionStart always supplies
        // them, and a missing "type" key would read as 0.
        this.applyDeviceReturnBean = bundle!!.getParcelable<ApplyDeviceReturnDataBean>("deviceBean")
        this.type = bundle.getInt("type")
    }
}
