/*
 * Builds a member center screen on the activity_vip_center_old layout: it shows the user's VIP
 * grade, expiry and house counts, with an agreement page in a WebView below them. initViewAndUtil
 * binds the views and click handlers, sends the member-info and agreement requests, and sets up
 * the WebView. The member-info reply becomes a MyVipBean that initUi renders; withGradeShowUi
 * records the grade in currentVipGrade for the upgrade button. The agreement reply is loaded into
 * the WebView on the main thread. A PAY_SUCCESS event sends both requests again.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.DateUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.font.WebViewUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.MyVipBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.ui.mine.util.MyVipUtil

import org.json.JSONObject

class VipCenterOldAct : MyTitleBarActivity(),View.OnClickListener{

    //通用会员
    private var currentVipGrade = ORDINARY_GRADE
    /**
     * Assigned in initViewAndUtil; the null-safe calls in withGradeShowUi do nothing before that.
     */
    private var ivVipIcon: ImageView? = null
    private var tvVipGrade: TextView? = null

    /**
     * Remains null until initViewAndUtil, so an earlier member-info request would be skipped by
     * the safe call.
     */
    private var myVipUtil: MyVipUtil? = null

    companion object {
        /**
         * Codes matched against vipLevel in withGradeShowUi; a value outside 0–2 changes no view.
         */
        val ORDINARY_GRADE = 0
        val DIAMOND_GRADE = 1
        val PLATINUM_GRADE = 2
        /**
         * No extras are sent; the screen requests its own data.
         */
        fun actionStart(context: Context) {
            IntentUtil.intentToActivity(context, VipCenterOldAct::class.java, Bundle())
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_vip_center_old
    }


    override fun initViewAndUtil() {
        myVipUtil = MyVipUtil(activity)
        ivVipIcon = findViewById(R.id.iv_vip_icon) as ImageView
        tvVipGrade = findViewById(R.id.tv_vip_grade) as TextView
        findViewById<View>(R.id.tv_upgrade_vip).setOnClickListener(this)
        findViewById<View>(R.id.iv_vip_back).setOnClickListener(this)
        // Both requests are sent here and again from onEvent after a payment.
        httpGetVipInfoData()
        initWebView()
    }
    /**http 获取我的会员信息**/
    private fun httpGetVipInfoData(){
        myVipUtil?.httpGetMyVipInfo(object :RequestCallBack(){
            override fun success(obj: Any?) {
                // The cast assumes the callback delivers a JSONObject.
                val json = obj as JSONObject
                val myVipBean=GsonUtil.gsonToBean(json.optJSONObject("data"),MyVipBean::class.java)
                // Without a bean the labels keep their current text.
                if (myVipBean!=null){
                    //show ui
                    initUi(myVipBean)
                }
            }
        })
        //http 获取会员协议
        HttpCenter.getInstance(this).userHttpTool.httpZCXY(3
                ,object :LoadingErrorResultListener(activity){
                    override fun normal(threadRunId: Int, obj: JSONObject?, vararg data: Any?) {
                        // The cast assumes the listener passes a non-null JSONObject.
                        val json = obj as JSONObject
                        // The agreement text comes from data.content; the argument 3 selects which
                        // agreement is fetched. An answer without data shows nothing.
                        json.optJSONObject("data")?.let { showViewData(it.optString("content")) }
                    }
                })
    }
    //init UI
    private fun initUi(myVipBean: MyVipBean?){
        if (myVipBean!=null){
            withGradeShowUi(myVipBean.vipLevel)
            // For example, an empty vipExpireTime gives "到期时间：无"; otherwise
            // DateUtil.formatStringVip formats the value after the prefix.
            if (!StringUtil.isEmpty(myVipBean.vipExpireTime)){
                (findViewById(R.id.tv_expire_time) as TextView).text =
                        "到期时间：" + DateUtil.formatStringVip(myVipBean.vipExpireTime)
            }else{
                (findViewById(R.id.tv_expire_time) as TextView).text = "到期时间：无"
            }
            (findViewById(R.id.tv_my_house_num) as TextView)
                    .text = "${myVipBean.houseNumber}个"
            (findViewById(R.id.tv_my_rest_house_num) as TextView)
                    .text = "${myVipBean.surplusNumber}个"
        }
    }
    override fun initNetLink() {
    }

    override fun initTitle() {
        // The layout draws its own header with the iv_vip_back button, so the status bar and title
        // bar are hidden.
        hideStatusBar(true)
        hideTitleBar()
    }
    private fun initWebView(){
        WebViewUtil.setWebViewSetting(findViewById(R.id.webView) as WebView)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_vip_back->{finish()} //返回
            // Sends currentVipGrade, which stays ORDINARY_GRADE (0) until the first member-info
            // reply is rendered.
            R.id.tv_upgrade_vip->{ UpgradeVipAct.actionStart(activity,currentVipGrade,0) }
        }
    }

    /**不同的VIP等级展示不同的背景*/
    private fun withGradeShowUi(type:Int){
        // Recorded even when no branch below matches.
        currentVipGrade = type
        when(type){
            ORDINARY_GRADE->{
                ivVipIcon?.setImageResource(R.drawable.hyzx_pic_pt)
                tvVipGrade?.text = "普通会员"
                ColorUtil.setTextColor(tvVipGrade,R.color.colorFEFEFE)
            }
            DIAMOND_GRADE ->{ //钻石会员
                ivVipIcon?.setImageResource(R.drawable.hyzx_pic_zs)
                tvVipGrade?.text = "钻石会员"
                // Shares the platinum colour; only the icon and label tell the two grades apart.
                ColorUtil.setTextColor(tvVipGrade,R.color.colorE6CC85)
            }
            PLATINUM_GRADE ->{
                ivVipIcon?.setImageResource(R.drawable.hyzx_pic_gbj)
                tvVipGrade?.text = "铂金会员"
                ColorUtil.setTextColor(tvVipGrade,R.color.colorE6CC85)
            }
        }
    }

    /**展示协议*/
    private fun showViewData(desc: String){
        // Posts the load to the main thread, where WebView calls must run.
        runOnUiThread {
            LoadHtml(desc)
        }
    }
    private fun LoadHtml(content:String){
        // Fetched from the layout again on each load.
        val webView=findViewById(R.id.webView) as WebView
        WebViewUtil.loadHtml(content,webView)
    }

    override fun onEvent(event: MessageEvent?) {
        // The base handler runs first; null events return early.
        super.onEvent(event)
        if (event==null) return
        when(event.id){
            // After a payment the grade, expiry and counts are fetched again, along with the
            // agreement.
            MessageEvent.PAY_SUCCESS->{
                //支付成功，刷新会员信息
                httpGetVipInfoData()
            }
        }
    }
}
