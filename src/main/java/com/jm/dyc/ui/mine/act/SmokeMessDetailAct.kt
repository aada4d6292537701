/*
 * Shows one smoke alarm's details: name and room, the tenant with a tappable phone number, the
 * address, the alarm time and a map marker at the stored coordinates. The alarm id arrives in the
 * start bundle and is read in initData, then sent through MyNewsUtil. The "data" object of the
 * JSON reply is parsed into SmokeAlarmDetailBean, and initUi fills the views from it. The
 * MapView's lifecycle is forwarded from initData, onResume, onPause, onSaveInstanceState and
 * onDestroy. Tapping the phone number opens a CallPhoneDialog that is reused across taps.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.jm.api.util.IntentUtil
import com.jm.api.util.PermissionTools
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.TextSetColorAndClickUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.SmokeAlarmDetailBean
import com.jm.dyc.ui.mine.util.MyNewsUtil
import com.jm.dyc.ui.mine.util.SmokeMessDetailUitl
import com.jm.dyc.widget.dialog.CallPhoneDialog
import org.json.JSONObject

class SmokeMessDetailAct : MyTitleBarActivity() {
    companion object {
        fun actionStart(context: Context, id: Int) {
            val bundle = Bundle()
            bundle.putInt("id", id)
            IntentUtil.intentToActivity(context, SmokeMessDetailAct::class.java, bundle)
        }
    }

    private var smokeMessDetailUitl: SmokeMessDetailUitl? = null
    private var aMap: AMap? = null
    private var permissionTools: PermissionTools? = null
    private var myLocationStyle: MyLocationStyle? = null
    private var myNewsUtil: MyNewsUtil? = null
    /**
     * Stays -1 until initData reads "id" from the bundle; each request sends whatever value it
     * holds at the moment it is made.
     */
    private var alarmId: Int = -1

    override fun initViewAndUtil() {
        smokeMessDetailUitl = SmokeMessDetailUitl(getActivity())
        permissionTools = PermissionTools(getActivity())
        myNewsUtil = MyNewsUtil(getActivity())
        httpGetSmokeAlarmDetail()
        initMapView()
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "烟感警报")
    }

    /**
     * The AMap is fetched from the MapView only once. The calls after setMyLocationStyle run on
     * that same style object, so they override its values: location type 5, interval 2000 and a
     * visible dot become type 0, interval 0 and a hidden dot.
     */
    private fun initMapView() {
        if (aMap == null) {
            aMap = findViewById<MapView>(R.id.map).map
        }
        setMyLocationStyle()
        myLocationStyle?.showMyLocation(false)
        myLocationStyle?.interval(0)
        myLocationStyle?.myLocationType(0)
        setUpMap()
    }

    private fun setMyLocationStyle() {
        myLocationStyle = MyLocationStyle()
        myLocationStyle?.myLocationType(5)
            ?.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            ?.showMyLocation(true) //设置为true表示系统定位蓝点展示，false表示隐藏，默认是true
            ?.radiusFillColor(android.R.color.transparent)
            ?.strokeColor(android.R.color.transparent)
    }

    private fun setUpMap() {
        // Turns on the location layer with the style configured above, then issues the alarm
        // detail request.
        aMap?.isMyLocationEnabled = true // 可触发定位并显示当前位置
        aMap?.setMyLocationStyle(myLocationStyle)
        httpGetSmokeAlarmDetail()
    }

    private fun showLocation(latLng: LatLng?) {
        // Places a default marker with hue 240 at the given point and centres the camera there at
        // zoom 17.
        aMap?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(240f)))
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
    }

    private var callPhoneDialog: CallPhoneDialog? = null
    /**
     * The dialog is created on first use and kept afterwards; each call sets the number before
     * showing it.
     */
    private fun showCallPhoneDialog(phone: String) {
        if (callPhoneDialog == null) {
            callPhoneDialog = CallPhoneDialog(getActivity())
        }
        callPhoneDialog?.setDialogPhoneNumber(phone)
        callPhoneDialog?.show()
    }

    /**
     * 获取烟感警报详情
     */
    private fun httpGetSmokeAlarmDetail() {
        myNewsUtil?.httpGetSmokeAlarmDetail(alarmId, object : RequestCallBack() {
            override fun success(obj: Any?) {
                // The reply is cast to JSONObject and only its "data" child is turned into the
                // bean.
                val smokeAlarmDetailBean = GsonUtil.gsonToBean((obj as JSONObject).optJSONObject("data"), SmokeAlarmDetailBean::class.java)
                initUi(smokeAlarmDetailBean)
            }
        })
    }

    /**
     * 初始化界面
     */
    private fun initUi(smokeAlarmDetailBean: SmokeAlarmDetailBean) {
        if (smokeAlarmDetailBean != null) {
            var tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = smokeAlarmDetailBean.name + "       " + smokeAlarmDetailBean.room
            setChangeColor(smokeAlarmDetailBean.tenantName, smokeAlarmDetailBean.tenantMobile)
            // Keeps the raw mobile value rather than the displayed text, so the click listener
            // sees an empty string when the placeholder is shown.
            alarmPhone = smokeAlarmDetailBean.tenantMobile
            var tvAddress = findViewById<TextView>(R.id.tvAddress)
            tvAddress.text = smokeAlarmDetailBean.address
            var tvTime = findViewById<TextView>(R.id.tvTime)
            tvTime.text = "报警时间：" + smokeAlarmDetailBean.createTime
            /*商铺位置*/
            if (!StringUtil.isEmpty(smokeAlarmDetailBean.latitude) && !StringUtil.isEmpty(smokeAlarmDetailBean.longitude)) {
                val latitude = smokeAlarmDetailBean.latitude.toDouble()
                val longitude = smokeAlarmDetailBean.longitude.toDouble()
                showLocation(LatLng(latitude, longitude))
            }
        }
    }


    private var alarmPhone = ""

    /**
     * 设置文本处理事件
     */
    private fun setChangeColor(tenantName: String, tenantMobile: String) {
        var string = "租客："+(if (StringUtil.isEmpty(tenantName)) "暂无" else tenantName) + "       " + "电话：" + (if (StringUtil.isEmpty(tenantMobile)) "暂无" else tenantMobile)
        // The coloured, clickable span runs from just past the last "：" to the end of the string,
        // so only the phone part (number or placeholder) is highlighted. For example, a
        // 20-character text with its last "：" at index 14 gets a span from 15 to 20.
        TextSetColorAndClickUtil.setColorAndClick(findViewById(R.id.tvNamePhone), string,
                string.lastIndexOf("：") + 1, string.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, resources.getColor(R.color.color4185FF), object : TextSetColorAndClickUtil.TextClickListener {
            override fun onClick(view: View?) {
                // A tap does nothing while the stored mobile is empty, so the placeholder never
                // opens the dialog.
                if (!StringUtil.isEmpty(alarmPhone)) {
                    showCallPhoneDialog(alarmPhone)
                }
            }
        })
    }

    override fun initNetLink() {
    }

    override fun layoutResID(): Int {
        return R.layout.activity_smoke_mess_detail
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The map writes its own state into the same bundle the activity saves.
        findViewById<MapView>(R.id.map).onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map).onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map).onDestroy()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The MapView is created with the same bundle; the id is then read with a non-null
        // assertion, so this requires a non-null bundle.
        findViewById<MapView>(R.id.map).onCreate(bundle)
        alarmId = bundle!!.getInt("id")
    }
}
