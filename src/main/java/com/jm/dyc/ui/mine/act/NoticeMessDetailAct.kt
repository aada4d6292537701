/*
 * Announcement detail screen: actionStart puts the announcement id into the bundle, and initData
 * copies it into noticeId. initViewAndUtil then requests the detail through MyNewsUtil. On
 * success, the "data" object is mapped to AnnounceDetailBean, the title and time go into
 * TextViews, and the HTML content is loaded into the WebView that initNetLink configures.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.font.WebViewUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.AnnounceDetailBean
import com.jm.dyc.ui.mine.util.MyNewsUtil

import org.json.JSONObject

class NoticeMessDetailAct : MyTitleBarActivity() {

    companion object {

        /**
         * 启动跳转WebView页
         * @param context
         * @param id
         */
        fun actionStart(context: Context, id: Int) {
            val bundle = Bundle()
            bundle.putInt("id", id)
            IntentUtil.intentToActivity(context, NoticeMessDetailAct::class.java, bundle)
        }
    }
    /**
     * The value is -1 until initData reads "id" from the bundle, and the detail request sends
     * whatever value is held when it runs.
     */
    private var noticeId=-1
    private var myNewsUtil: MyNewsUtil? = null

    override fun initViewAndUtil() {
        myNewsUtil= MyNewsUtil(getActivity())
        httpGetNoticeDetailData()
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "公告详情")
    }

    override fun initNetLink() {
        initWebView()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_notice_mess_detail
    }

    /**
     * 初始化WebView设置
     */
    private fun initWebView() {
        WebViewUtil.setWebViewSetting(findViewById<WebView>(R.id.webView))
    }

    //显示基本信息
    private fun showViewData(desc:String){
        // The load is posted to the UI thread so the WebView is touched on the main thread
        // whichever thread delivers the request callback.
        runOnUiThread({
            LoadHtml(desc)
        })
    }

    private fun LoadHtml(content:String){
        WebViewUtil.loadHtml(content,findViewById<WebView>(R.id.webView))
    }

    /**
     * 请求服务器数据
     */
    private fun httpGetNoticeDetailData(){
        myNewsUtil?.httpGetRentalCenterDetail(noticeId,object :RequestCallBack(){
            override fun success(obj: Any?) {
                // Only the "data" object of the response is mapped.
                val bean= GsonUtil.gsonToBean((obj as JSONObject).optJSONObject("data"),AnnounceDetailBean::class.java)
                initUi(bean)
            }
        })
    }

    private fun initUi(announceDetailBean: AnnounceDetailBean){
        if(announceDetailBean!=null){
            findViewById<TextView>(R.id.tv_title).text=announceDetailBean.title
            // The creation time is shown with the "发布于" prefix.
            findViewById<TextView>(R.id.tv_time).text="发布于"+announceDetailBean.createTime
            showViewData(announceDetailBean.content)

        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle is force-unwrapped, so opening this screen without a bundle throws here.
        noticeId = bundle!!.getInt("id")
    }
}
