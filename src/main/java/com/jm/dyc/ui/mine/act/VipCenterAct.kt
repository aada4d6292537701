/*
 * Builds the member center screen, which shows the user's VIP grade, expiry date and house counts
 * above an agreement page in a WebView. initViewAndUtil finds the views, wires the back and
 * upgrade clicks, sends the member-info and agreement requests, then applies the WebView settings.
 * The member-info reply is parsed into a MyVipBean; initUi fills the labels and withGradeShowUi
 * picks the icon, label and colour. withGradeShowUi also stores the grade in currentVipGrade,
 * which the upgrade click forwards to UpgradeVipAct. A PAY_SUCCESS event sends both requests again
 * so the screen refreshes after a payment.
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

/*
    <vipCenter>//会员中心
        //                  会员等级：0 普通  1 钻石  2 铂金
        <vipLevel></vipLevel>
        //                  到期时间
        <vipExpireTime></vipExpireTime>
        //                  发布房源数量
        <houseNumber></houseNumber>
        //                  剩余房源
        <surplusNumber></surplusNumber>
    </vipCenter>

 */
class VipCenterAct : MyTitleBarActivity(),View.OnClickListener{

    //通用会员
    private var currentVipGrade = ORDINARY_GRADE
    /**
     * Bound in initViewAndUtil; the null-safe calls in withGradeShowUi skip the update while these
     * are still unset.
     */
    private var ivVipIcon: ImageView? = null
    private var tvVipGrade: TextView? = null

    /**
     * Created in initViewAndUtil; until then the safe call in httpGetVipInfoData skips the
     * member-info request.
     */
    private var myVipUtil: MyVipUtil? = null

    companion object {
        /**
         * Grade codes compared with MyVipBean.vipLevel; a level outside 0–2 matches no branch in
         * withGradeShowUi, so the icon and label stay as they were.
         */
        val ORDINARY_GRADE = 0
        val DIAMOND_GRADE = 1
        val PLATINUM_GRADE = 2
        /**
         * Passes an empty Bundle because the screen loads all of its data itself.
         */
        fun actionStart(context: Context) {
            IntentUtil.intentToActivity(context, VipCenterAct::class.java, Bundle())
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_vip_center
    }


    override fun initViewAndUtil() {
        myVipUtil = MyVipUtil(activity)
        ivVipIcon = findViewById(R.id.iv_vip_icon) as ImageView
        tvVipGrade = findViewById(R.id.tv_vip_grade) as TextView
        findViewById<View>(R.id.tv_upgrade_vip).setOnClickListener(this)
        findViewById<View>(R.id.iv_vip_back).setOnClickListener(this)
        // The requests go out before the WebView settings are applied; the HTML is loaded only in
        // the agreement callback.
        httpGetVipInfoData()
        initWebView()
    }
    /**http 获取我的会员信息**/
    private fun httpGetVipInfoData(){
        myVipUtil?.httpGetMyVipInfo(object :RequestCallBack(){
            override fun success(obj: Any?) {
                val json = obj as JSONObject
                // The bean is built from the "data" object of the reply; a null bean leaves the
                // screen showing its previous values.
                val myVipBean=GsonUtil.gsonToBean(json.optJSONObject("data"),MyVipBean::class.java)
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
                        val json = obj as JSONObject
                        showViewData(json.optJSONObject("data")
                                .optString("content"))
                    }
                })
    }
    //init UI
    private fun initUi(myVipBean: MyVipBean?){
        if (myVipBean!=null){
            withGradeShowUi(myVipBean.vipLevel)
            // An empty expiry shows "到期时间：无"; otherwise the raw value is formatted by
            // DateUtil.formatStringVip before the prefix is added.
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
        // Both bars are hidden because the layout supplies its own back button, iv_vip_back.
        hideStatusBar(true)
        hideTitleBar()
    }
    private fun initWebView(){
        WebViewUtil.setWebViewSetting(findViewById(R.id.webView) as WebView)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_vip_back->{finish()} //返回
            // Forwards the grade last stored by withGradeShowUi, or ORDINARY_GRADE (0) if no
            // member info has arrived yet.
            R.id.tv_upgrade_vip->{ UpgradeVipAct.actionStart(activity,currentVipGrade,0) }
        }
    }

    /**不同的VIP等级展示不同的背景*/
    private fun withGradeShowUi(type:Int){
        // Stored before the when, so an unmatched level is still forwarded by the upgrade click.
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
                // Diamond and platinum share this text colour and differ only in icon and label.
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
        // WebView may only be touched on the main thread, so the load is posted there in case the
        // listener calls back on another thread.
        runOnUiThread {
            LoadHtml(desc)
        }
    }
    private fun LoadHtml(content:String){
        // Looked up on each call rather than cached in a field.
        val webView=findViewById(R.id.webView) as WebView
        WebViewUtil.loadHtml(content,webView)
    }

    override fun onEvent(event: MessageEvent?) {
        // The base class handles the event first; a null event stops here.
        super.onEvent(event)
        if (event==null) return
        when(event.id){
            // A successful payment can change the grade and counts, so both the member info and
            // the agreement are fetched again.
            MessageEvent.PAY_SUCCESS->{
                //支付成功，刷新会员信息
                httpGetVipInfoData()
            }
        }
    }
}
