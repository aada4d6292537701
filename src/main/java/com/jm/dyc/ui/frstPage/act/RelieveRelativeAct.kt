/*
 * Loads one house by its id and shows its name, tenant and full address. It also shows a notice as
 * HTML in a WebView. Pressing the confirm button sends a request to remove the tenant relation,
 * using the loaded detail's requestId. It then opens RelieveHouseResultAct with true on success or
 * false on error. The detail request and the notice request start together and fill the page
 * independently. When the result screen posts RELIEVE_SUCCESS, this screen finishes too, so both
 * leave the back stack after either outcome.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.font.WebViewUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.HouseDetailBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.ui.frstPage.util.HouseDetailUtil

import org.json.JSONObject

/**
 * desc:解除租赁关联
 */
class RelieveRelativeAct : MyTitleBarActivity(), View.OnClickListener {

    override fun initViewAndUtil() {
        // The helper must exist before the detail request below and before httpRelieveRelative,
        // both of which call it through a safe call.
        houseDetailUtil = HouseDetailUtil(activity)

        findViewById<TextView>(R.id.tv_confirm_relieve).setOnClickListener(this)

        httpGetHouseDetailData()
    }

    /**
     * desc:获取房源详情数据
     */
    private fun httpGetHouseDetailData() {
        //获取基本信息
        houseDetailUtil?.httpGetHouseDetai(houseId, object : RequestCallBack() {
            override fun success(obj: Any?) {
                // The cast assumes the helper hands success a JSONObject, and a different type
                // throws ClassCastException.
                val jsonObject = obj as JSONObject
                // The bean is built only from the "data" object, and httpRelieveRelative needs it
                // to be non-null.
                houseDetailBean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), HouseDetailBean::class.java)
                initUi()
            }
        })

        //获取注意事项
        HttpCenter.getInstance(activity).userHttpTool.httpZCXY(8, object : LoadingErrorResultListener(activity) {
            override fun normal(requestCode: Int, response: JSONObject?, other: Array<out Any>?) {
                val jsonObject = response as JSONObject
                // The content goes through showViewData rather than straight to the WebView, so it
                // is always loaded on the main thread.
                showViewData(jsonObject.optJSONObject("data").optString("content"))
            }
        })
    }

    /**
     * desc:界面赋值
     */
    private fun initUi() {
        if (houseDetailBean != null) {
            findViewById<TextView>(R.id.tv_house_name).apply {
                text = houseDetailBean?.name
            }
            // The tenant name and phone labels are filled only when a tenant is present, and
            // otherwise keep their layout text.
            if (houseDetailBean?.tenantAccount != null) {
                findViewById<TextView>(R.id.tv_rental_name).apply {
                    text = "租客：${houseDetailBean?.tenantAccount?.realName}"
                }
                findViewById<TextView>(R.id.tv_rental_phone).apply {
                    text = "电话：${houseDetailBean?.tenantAccount?.mobile}"
                }
            }
            findViewById<TextView>(R.id.tv_detail_address).apply {
                val bean = houseDetailBean
                // The province, city, district, street address and house name are joined with no
                // separators. A null part prints as the text "null" in a Kotlin string template.
                text = "${bean?.sheng}${bean?.shi}${bean?.qu}${bean?.address}${bean?.name}"
            }
        }
    }

    override fun initTitle() {
        setTitle(true, "解除关联")
        setStatusBarBlackFont()
    }

    override fun initNetLink() {
        //初始化富文本控件
        initWebView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm_relieve -> {//确认解除关联
                httpRelieveRelative()
            }
        }
    }

    /**
     * desc:解除关联
     */
    private fun httpRelieveRelative() {
        // A tap before the detail has loaded does nothing. Both the success and the error callback
        // open the result screen.
        val bean = houseDetailBean ?: return
        houseDetailUtil?.httpDeleteRelativeRenter(bean.requestId,object : RequestCallBack() {
            override fun success(obj: Any?) {
                RelieveHouseResultAct.actionStart(activity, true)
            }

            override fun error(obj: Any?) {
                super.error(obj)
                RelieveHouseResultAct.actionStart(activity, false)
            }
        })
    }

    /**
     * desc:初始化富文本控件
     */
    private fun initWebView() {
        WebViewUtil.setWebViewSetting(findViewById<WebView>(R.id.webView))
    }

    /***
     * desc:异线程加载html
     */
    private fun showViewData(describe: String) {
        // WebView calls have to run on the UI thread, and this does not depend on which thread the
        // listener reports on.
        activity.runOnUiThread { LoadHtml(describe) }
    }

    /***
     * desc:填充web数据
     */
    private fun LoadHtml(content: String) {
        WebViewUtil.loadHtml(content, findViewById<WebView>(R.id.webView))
    }

    /**
     * desc:houseDetailUtil
     */
    private var houseDetailUtil: HouseDetailUtil? = null

    /**
     * desc:房源id
     */
    private var houseId = -1
    private var houseDetailBean: HouseDetailBean? = null

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // getInt returns 0 when the key is absent, which replaces the field's -1 default.
        houseId = bundle!!.getInt("houseId")
    }

    companion object {

        fun actionStart(context: Context, houseId: Int) {
            IntentUtil.intentToActivity(context, RelieveRelativeAct::class.java, Bundle().apply {
                // The key "houseId" must match the one read in initData.
                putInt("houseId", houseId)
            })
        }

    }


    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // Other event ids pass through to the base handler only, and a null event is ignored.
        if (event != null && event.id == MessageEvent.RELIEVE_SUCCESS) {
            finish()
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_relieve_relative
    }

}
