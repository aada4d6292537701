/*
 * Shows one rental-center article. The id arrives in the start bundle, and initViewAndUtil builds
 * RentalCenterUtil and requests the detail. The response's data object is parsed by Gson into
 * RentalCenterDetailBean. initUi then fills in the title, avatar, name and time, and loads the
 * HTML content into the WebView set up in initNetLink. The fetch depends on initData having set
 * rentalId before initViewAndUtil runs.
 */
package com.jm.dyc.ui.rentalPage.act

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.font.WebViewUtil
import com.jm.core.common.tools.image.GlideUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.widget.imageview.CircleImageView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.RentalCenterDetailBean
import com.jm.dyc.ui.main.util.RentalCenterUtil

import org.json.JSONObject

class RentalCenterDetailAct : MyTitleBarActivity() {
    private var rentalCenterUtil: RentalCenterUtil? = null
    override fun initViewAndUtil() {
        rentalCenterUtil = RentalCenterUtil(activity)
        httpGetRentalCenterDetail()
    }

    override fun initTitle() {
        setTitle(true, "资讯详情")
        setStatusBarBlackFont()
        setStatusBarColor(R.color.white)
        setTitleBarBackgroundColor(R.color.white)
    }

    override fun initNetLink() {
        initWebView()
    }

    private fun initWebView() {
        WebViewUtil.setWebViewSetting(findViewById(R.id.webView))
    }

    private fun showViewData(desc: String) {
        // Posts the load through runOnUiThread so the WebView is used on the main thread,
        // whichever thread calls this.
        runOnUiThread { LoadHtml(desc) }
    }

    private fun LoadHtml(content: String) {
        WebViewUtil.loadHtml(content, findViewById(R.id.webView))
    }

    override fun layoutResID(): Int {
        return R.layout.activity_rental_center_detail
    }

    /**
     * -1 means no id, and no request is sent while it holds that value.
     */
    private var rentalId=-1
    private var rentalCenterDetailBean:RentalCenterDetailBean?=null
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A null bundle throws here. A bundle without "id" gives 0, not -1, so a request is still
        // sent with id 0.
        rentalId=bundle!!.getInt("id")
    }

    private fun httpGetRentalCenterDetail() {
        if (rentalId!=-1){
            rentalCenterUtil?.httpGetRentalCenterDetail(rentalId,object :RequestCallBack(){
                override fun success(obj: Any?) {
                    // If the response has no data object, data is null and is passed to gsonToBean
                    // as is.
                    var data=(obj as JSONObject).optJSONObject("data")
                    rentalCenterDetailBean= GsonUtil.gsonToBean(data,RentalCenterDetailBean::class.java)
                    initUi()
                }
            })
        }
    }

    private fun initUi() {
       if (rentalCenterDetailBean!=null){
           findViewById<TextView>(R.id.tv_title).text=rentalCenterDetailBean?.title
           GlideUtil.loadImage(activity,rentalCenterDetailBean?.avatar,R.drawable.icon_qq,findViewById<CircleImageView>(R.id.iv_head))
           findViewById<TextView>(R.id.tv_nick).text=rentalCenterDetailBean?.name
           // A null createTime shows up as the text "null" after the publish label.
           findViewById<TextView>(R.id.tv_time).text="发布于${rentalCenterDetailBean?.createTime}"
           // toString on a null content gives "null", and that string is loaded as the page.
           showViewData(rentalCenterDetailBean?.content.toString())
       }
    }

    companion object {
        /**
         * Stores the id under the "id" key that initData reads back.
         */
        fun actionStart(context: Context,id:Int) {
            var bundle=Bundle()
            bundle.putInt("id",id)
            IntentUtil.intentToActivity(context, RentalCenterDetailAct::class.java,bundle)
        }
    }
}
