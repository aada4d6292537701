/*
 * Shows membership price cards for a single tier, lets the user pick one, works out the amount due
 * and starts payment for it. initData reads the user's current grade, and onViewCreated turns that
 * grade into an upgrade or renewal mode, styles the toggle, sets up the WebView and grid, then
 * fires three independent requests for prices, an HTML description and a poster image. The price
 * reply fills the shared list that backs the adapter. Binding the selected card recomputes the
 * total: a server deduction in upgrade mode, or the plain card price in renewal mode. The pay
 * button reads the same list and selected index to create an order and then fetch payment data.
 */
package com.jm.dyc.ui.mine.fgm

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.font.WebViewUtil
import com.jm.core.common.tools.image.GlideUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.imageview.CircleImageView
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.UpgradeVipBean
import com.jm.dyc.bean.UpgradeVipMoneyBean
import com.jm.dyc.bean.VipImageBean
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.ui.mine.act.VipCenterAct
import com.jm.dyc.ui.mine.util.MyBillUtil
import com.jm.dyc.ui.mine.util.MyVipUtil
import com.jm.dyc.utils.PayUtil

import java.math.BigDecimal

import org.json.JSONObject

class UpgradeBoJinVipOldFgm : MyTitleBarFragment(), View.OnClickListener {

    /**
     * Values for operationType. Upgrade asks the server for a deduction before showing the total,
     * while continue shows the card price as it is.
     */
    companion object {
        private const val VIP_UPGRADE = 0
        private var VIP_CONTINUE = 1
    }

    var adapter: BaseRecyclerAdapter<UpgradeVipMoneyBean>? = null
    /**
     * Position in list of the highlighted card. It starts at 0, so the first card is preselected,
     * and createPayOrder reads it to choose what to buy.
     */
    var currentSelectIndex = 0
    private var myBillUtil : MyBillUtil?= null
    private var myVipUtil: MyVipUtil? = null
    private var payUtil: PayUtil? = null
    private var operationType = VIP_UPGRADE
    /**
     * Stays at the ordinary grade until initData overwrites it from the bundle's "currentGrade".
     */
    private var currentVipGrade = VipCenterAct.ORDINARY_GRADE
    /**
     * The same instance is handed to the adapter, so clearing or adding here followed by a notify
     * redraws the grid.
     */
    private val list = ArrayList<UpgradeVipMoneyBean>()


    override fun initViewAndUtil(view: View?) {
        myVipUtil = MyVipUtil(activity)
        payUtil = PayUtil(getActivity())
        myBillUtil = MyBillUtil(activity)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters here. The mode comes from the grade that initData already set, and the
        // adapter is built before the requests start so that the price reply can refresh it.
        getView()!!.findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        withCurrentVipGradeShowUi()
        initWebView()
        initRecyclerView()
        httpGetUploadVipData()
    }

    private fun withCurrentVipGradeShowUi() {
        // Ordinary and diamond both become upgrade and platinum becomes renewal. Any other grade
        // keeps the default upgrade mode but skips the restyling.
        when (currentVipGrade) {
            VipCenterAct.ORDINARY_GRADE -> {
                operationType = VIP_UPGRADE
                withCurrentOerationTypeShowUi()
            }
            VipCenterAct.DIAMOND_GRADE -> {
                operationType = VIP_UPGRADE
                withCurrentOerationTypeShowUi()
            }
            VipCenterAct.PLATINUM_GRADE -> {
                operationType = VIP_CONTINUE
                withCurrentOerationTypeShowUi()
            }
        }
    }

    private fun withCurrentOerationTypeShowUi() {
        // Swaps the toggle background and which label is white. Renewal also sets the fixed hint
        // text because no deduction request will overwrite it.
        if (operationType == VIP_CONTINUE) {
            view!!.findViewById<LinearLayout>(R.id.ll_upgrade_or_continue).setBackgroundResource(R.drawable.hysj_btn_xf)
            ColorUtil.setTextColor(view!!.findViewById(R.id.tv_upgrade), R.color.color4185FF)
            ColorUtil.setTextColor(view!!.findViewById(R.id.tv_continue), R.color.white)
            view!!.findViewById<TextView>(R.id.tv_original_money).text = "升级后会员等级将立即生效"
        } else if (operationType == VIP_UPGRADE) {
            view!!.findViewById<LinearLayout>(R.id.ll_upgrade_or_continue).setBackgroundResource(R.drawable.hysj_btn_sj)
            ColorUtil.setTextColor(view!!.findViewById(R.id.tv_upgrade), R.color.white)
            ColorUtil.setTextColor(view!!.findViewById(R.id.tv_continue), R.color.color4185FF)
        }
    }

    override fun initTitle() {
        hideTitleBar()
    }


    private fun initRecyclerView() {
        LayoutManagerTool.Builder(activity, view!!.findViewById(R.id.recyclerView))
                .canScroll(true)
                .size(2)
                .build()
                .gridLayoutMgr()
        view!!.findViewById<NoScrollRecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // convert runs for every bound card. Each rebind of the selected card, which happens on
        // every notifyDataSetChanged, calls withCrrrenVipGradeShowTotalMoney again, so in upgrade
        // mode each refresh sends a new calculation request.
        adapter = object : BaseRecyclerAdapter<UpgradeVipMoneyBean>(getActivity(), R.layout.item_upgrade_vip, list) {
            override fun convert(holder: ViewHolder, bean: UpgradeVipMoneyBean, position: Int) {
                if (currentSelectIndex == position) {
                    holder.getView<RelativeLayout>(R.id.rl_root).setBackgroundResource(R.drawable.hyzx_pic_cz_per)
                    holder.getView<ImageView>(R.id.iv_select_state).visibility = View.VISIBLE
                    ColorUtil.setTextColor(holder.getView(R.id.tv_year), R.color.color4185FF)
                    withCrrrenVipGradeShowTotalMoney(bean)
                } else {
                    holder.getView<RelativeLayout>(R.id.rl_root).setBackgroundResource(R.drawable.fillet_all_eaeaea_ffffff_10)
                    holder.getView<ImageView>(R.id.iv_select_state).visibility = View.GONE
                    ColorUtil.setTextColor(holder.getView(R.id.tv_year), R.color.colorC6DAFF)
                }
                holder.getView<TextView>(R.id.tv_year).text = bean.title
                holder.getView<TextView>(R.id.tv_money).text = "￥${bean.totalMoney}"
                holder.getView<TextView>(R.id.tv_month).text = "${bean.month}个月"
                // Rounded half-up to two places. Example: 100 over 3 months shows 33.33元/月.
                holder.getView<TextView>(R.id.tv_money_month).text = "${BigDecimal(bean.totalMoney / bean.month.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP)}元/月"

                // The listener captures this binding's position. Tapping the card that is already
                // selected does nothing. Any other tap refreshes the whole grid, which clears the
                // old highlight and makes the new card's binding recompute the total.
                holder.getView<RelativeLayout>(R.id.rl_root).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (position != currentSelectIndex) {
                            currentSelectIndex = position
                            adapter?.notifyDataSetChanged()
                        }
                    }
                })
            }
        }
        view!!.findViewById<NoScrollRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    /**
     * A null bean is ignored and leaves the shown total unchanged.
     */
    fun withCrrrenVipGradeShowTotalMoney(caculateBean: UpgradeVipMoneyBean?){
        if(null != caculateBean){
            if(operationType == VIP_UPGRADE){//升级 要计算金额
                httpGetCaculateMoneyAndShow(caculateBean)
            }else{//续费
                view!!.findViewById<TextView>(R.id.tv_total_money).text = "￥${caculateBean.totalMoney}"
            }
        }
    }

    private fun httpGetCaculateMoneyAndShow(caculateBean: UpgradeVipMoneyBean) {
        // Sends the card's month count and tier id, with 0 as the third argument, and gets back
        // the amount deducted for the days left on the current membership.
        myVipUtil?.httpGetCaculateMoney(caculateBean.month, caculateBean.id, 0,
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        // The page may be gone, or another card selected, before the reply comes.
                        if (view == null || list.getOrNull(currentSelectIndex) !== caculateBean) return
                        val returnObj = obj as JSONObject
                        // A missing or non-numeric "data" counts as 0, which shows the
                        // no-deduction hint.
                        val money = returnObj.optDouble("data", 0.0)
                        if(money > 0){
                            view!!.findViewById<TextView>(R.id.tv_original_money).text = "原会员剩余天数抵扣金额：-${money}元"
                        }else{
                            view!!.findViewById<TextView>(R.id.tv_original_money).text = "升级后会员等级将立即生效"
                        }
                        // The total never goes below zero. For example, a 100 card with a 30.456
                        // deduction gives 69.544, shown as ￥69.54, while a deduction of 120 shows
                        // ￥0.
                        if(caculateBean?.totalMoney!! - money <=0){
                            view!!.findViewById<TextView>(R.id.tv_total_money).text = "￥0"
                        }else{
                            view!!.findViewById<TextView>(R.id.tv_total_money).text = "￥${BigDecimal(caculateBean?.totalMoney!! - money).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}"
                        }
                    }
                })
    }


    private fun httpGetUploadVipData() {
        // These replies can come back in any order. An empty or missing price array leaves list
        // and the grid as they were.
        myVipUtil?.httpGetVipList(object : RequestCallBack() {
            override fun success(obj: Any?) {
                val returnOjb = obj as JSONObject
                val moneyList = GsonUtil.gsonToList(returnOjb.optJSONArray("data"), UpgradeVipBean::class.java)
                if (null != moneyList && moneyList.isNotEmpty()){
                    initUploadVipMoneyData(moneyList)
                }
            }
        })
        val ht = HttpCenter.getInstance(activity)
        // The reply's data.content holds HTML for the WebView. It is skipped if the view is
        // already gone.
        ht.userHttpTool.httpZCXY(5,
                object : LoadingErrorResultListener(activity) {
                    override fun normal(what: Int, obj: JSONObject?, vararg params: Any?) {
                        if (view != null) showViewData(obj!!.optJSONObject("data").optString("content"))
                    }
                })
        // Loads the poster URL from data.value into iv_img, with sjhy_pic_banner as the
        // placeholder. A bean that fails to parse leaves the image alone.
        myVipUtil?.httpGetVipImage("platinumMemberPoster",
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        val returnObj = obj as JSONObject
                        val bean = GsonUtil.gsonToBean(returnObj.optJSONObject("data"), VipImageBean::class.java)
                        if(null != bean && view != null){
                            GlideUtil.loadImage(activity, bean.value, R.drawable.sjhy_pic_banner, view!!.findViewById<CircleImageView>(R.id.iv_img))
                        }
                    }
                })
    }


    private fun initUploadVipMoneyData(moneyList: MutableList<UpgradeVipBean>) {
        // only the tier with id 2 is offered on this page; a recreated view loads the prices
        // again, and they replace the cards kept from before
        list.clear()
        for (bean in moneyList) {
            if(bean.id == 2){
                withVipBeanInitData(bean)
            }
        }
    }

    /**
     * Builds four cards from the tier's year, six, three and one prices, in the order 12, 6, 3 and
     * 1 months. Index 0, the default selection, is therefore the yearly card, and no month count
     * is zero for the per-month division in convert.
     */
    private fun withVipBeanInitData(bean: UpgradeVipBean?) {
        if(null != bean){
            val bean1 = UpgradeVipMoneyBean(bean.id, "年卡", bean.year, 12)
            val bean2 = UpgradeVipMoneyBean(bean.id, "半年卡", bean.six, 6)
            val bean3 = UpgradeVipMoneyBean(bean.id, "季卡", bean.three, 3)
            val bean4 = UpgradeVipMoneyBean(bean.id, "月卡", bean.one, 1)
            list.add(bean1)
            list.add(bean2)
            list.add(bean3)
            list.add(bean4)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_pay -> {
                createPayOrder()
            }
            else -> {
            }
        }
    }


    private fun createPayOrder() {
        // Taps made before the prices arrive do nothing. Otherwise payment is a chain: create the
        // membership order, take its orderNo from data, request payment data for it, then hand
        // that data to PayUtil.startWXPay.
        if(list.isNotEmpty()){
            myVipUtil?.httpCreateVipOrder(list[currentSelectIndex].month, list[currentSelectIndex].id, 0, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    val orderNo = (obj as JSONObject).optJSONObject("data").optString("orderNo")
                    httpGetWeixinPayInfo(orderNo)
                }
            })
        }
    }

    private fun httpGetWeixinPayInfo(orderId: String) {
        // Passes 1 as the first argument, together with the order number from the previous step.
        myBillUtil?.httpCreatePayOrder(1, orderId, object : RequestCallBack() {
            override fun success(obj: Any?) {
                val returnObj = obj as JSONObject
                val dataObj = returnObj.optJSONObject("data")
                payUtil?.startWXPay(dataObj)
            }
        })
    }

    private fun initWebView() {
        WebViewUtil.setWebViewSetting(view!!.findViewById<WebView>(R.id.webView))
    }

    /**
     * Runs the load on the UI thread, because WebView calls have to happen there.
     */
    private fun showViewData(desc: String) {
        activity.runOnUiThread {
            LoadHtml(desc)
        }
    }

    private fun LoadHtml(content: String) {
        WebViewUtil.loadHtml(content, view!!.findViewById(R.id.webView))
    }


    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle must be present. A missing "currentGrade" key gives 0, the Bundle.getInt
        // default.
        currentVipGrade = bundle!!.getInt("currentGrade")
    }

    /**
     * Left empty. The requests start from onViewCreated instead, once the views they update exist.
     */
    override fun initNetLink() {

    }

    override fun layoutResID(): Int {
        return R.layout.fragment_upgrade_bo_jin_vip_fgm
    }


}
