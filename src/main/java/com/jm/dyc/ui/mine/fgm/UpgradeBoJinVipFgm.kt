/*
 * Sells or renews a platinum membership. initData reads the member's current grade and the
 * apartment id from the fragment's arguments. The grade then picks either upgrade or renewal mode,
 * which sets the button styles and decides how the total is worked out. The server's platinum
 * price entry becomes four cards in a two-column grid. The selected card sets the total: in
 * upgrade mode it is the card price minus a deduction the server works out, and in renewal mode it
 * is the card price alone. Pressing pay makes a membership order, then asks for payment details
 * for its order number, then starts a WeChat payment.
 */
package com.jm.dyc.ui.mine.fgm

import android.content.Context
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
import org.json.JSONObject
import java.math.BigDecimal

class UpgradeBoJinVipFgm : MyTitleBarFragment(), View.OnClickListener {

    internal var adapter: BaseRecyclerAdapter<UpgradeVipMoneyBean>? = null
    /**
     * Position in list of the highlighted card; it starts at 0, which is the year card once the
     * cards are loaded. It is not reset when the list is refilled, and createPayOrder reads it to
     * choose which card to buy.
     */
    internal var currentSelectIndex = 0

    private var myBillUtil: MyBillUtil? = null
    private var myVipUtil: MyVipUtil? = null
    private var payUtil: PayUtil? = null

    private var operationType = VIP_UPGRADE//当前的操作类型：升级会员(0)/继续充值(1)
    private var currentVipGrade = VipCenterAct.ORDINARY_GRADE
    /**
     * Apartment id taken from the "id" argument; it is sent with both the deduction query and the
     * order request.
     */
    private var gyid = 0

    private val list = ArrayList<UpgradeVipMoneyBean>()

    /**
     * The three helpers are nullable, and every call on them goes through ?., so a call made
     * before this runs is silently skipped.
     */
    override fun initViewAndUtil(view: View?) {
        myVipUtil = MyVipUtil(activity as Context)
        payUtil = PayUtil(activity)
        myBillUtil = MyBillUtil(activity as Context)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)

        withCurrentVipGradeShowUi()//1.根据当前等级展示不同的ui
        initWebView()//2.初始化webView
        initRecyclerView()//3.初始化recyclerView

        httpGetUploadVipData()//4.请求服务器请求铂金会员的数据：时间+金额
    }

    /**
     * Ordinary and diamond members both get upgrade mode, and platinum members get renewal. Any
     * other grade leaves operationType at VIP_UPGRADE and leaves the mode buttons unstyled.
     */
    private fun withCurrentVipGradeShowUi() {
        if (currentVipGrade == VipCenterAct.ORDINARY_GRADE) {//普通会员
            operationType = VIP_UPGRADE
            withCurrentOerationTypeShowUi()
        } else if (currentVipGrade == VipCenterAct.DIAMOND_GRADE) {//钻石会员
            operationType = VIP_UPGRADE
            withCurrentOerationTypeShowUi()
        } else if (currentVipGrade == VipCenterAct.PLATINUM_GRADE) {//铂金会员
            operationType = VIP_CONTINUE
            withCurrentOerationTypeShowUi()
        }
    }

    private fun withCurrentOerationTypeShowUi() {
        if (operationType == VIP_UPGRADE) {
            requireView().findViewById<LinearLayout>(R.id.ll_upgrade_or_continue).setBackgroundResource(R.drawable.hysj_btn_sj)

            ColorUtil.setTextColor(requireView().findViewById<TextView>(R.id.tv_upgrade), R.color.white)
            ColorUtil.setTextColor(requireView().findViewById<TextView>(R.id.tv_continue), R.color.color4185FF)
        } else if (operationType == VIP_CONTINUE) {
            requireView().findViewById<LinearLayout>(R.id.ll_upgrade_or_continue).setBackgroundResource(R.drawable.hysj_btn_xf)
            ColorUtil.setTextColor(requireView().findViewById<TextView>(R.id.tv_upgrade), R.color.color4185FF)
            ColorUtil.setTextColor(requireView().findViewById<TextView>(R.id.tv_continue), R.color.white)
            // Only renewal mode sets this text here; in upgrade mode the deduction reply fills it
            // in later.
            requireView().findViewById<TextView>(R.id.tv_original_money).text = "升级后公寓等级将立即生效"
        }
    }

    override fun initTitle() {
        hideTitleBar()
    }

    private fun initRecyclerView() {
        // Lays the price cards out two per row.
        LayoutManagerTool
                .Builder(activity, requireView().findViewById(R.id.recyclerView))
                .canScroll(true)
                .size(2)
                .build()
                .gridLayoutMgr()
        requireView().findViewById<NoScrollRecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false

        adapter = object : BaseRecyclerAdapter<UpgradeVipMoneyBean>(activity, R.layout.item_upgrade_vip, list) {

            override fun convert(holder: ViewHolder, bean: UpgradeVipMoneyBean, position: Int) {
                // Binding the selected card also recomputes the total. In upgrade mode, every
                // rebind of that card sends a new deduction request.
                if (currentSelectIndex == position) {
                    holder.getView<RelativeLayout>(R.id.rl_root).setBackgroundResource(R.drawable.hyzx_pic_cz_per)
                    holder.getView<ImageView>(R.id.iv_select_state).visibility = View.VISIBLE

                    ColorUtil.setTextColor(holder.getView<TextView>(R.id.tv_year), R.color.color4185FF)
                    withCrrrenVipGradeShowTotalMoney(bean)
                } else {
                    holder.getView<RelativeLayout>(R.id.rl_root).setBackgroundResource(R.drawable.fillet_all_eaeaea_ffffff_10)
                    holder.getView<ImageView>(R.id.iv_select_state).visibility = View.GONE

                    ColorUtil.setTextColor(holder.getView<TextView>(R.id.tv_year), R.color.colorC6DAFF)
                }

                holder.getView<TextView>(R.id.tv_year).text = bean.title
                holder.getView<TextView>(R.id.tv_money).text = "￥" + bean.totalMoney
                holder.getView<TextView>(R.id.tv_month).text = bean.month.toString() + "个月"
                // Works out the monthly price to two decimals, rounding halves up: for example 360
                // over 12 months gives 30.00, and 100 over 3 gives 33.33.
                val money = BigDecimal(bean.totalMoney / bean.month.toDouble().let { it }).setScale(2, BigDecimal.ROUND_HALF_UP)
                holder.getView<TextView>(R.id.tv_money_month).text = money.toString() + "元/月"

                // Clicking the card that is already selected does nothing, so no extra rebind or
                // deduction request is made.
                holder.getView<RelativeLayout>(R.id.rl_root).setOnClickListener {
                    if (position != currentSelectIndex) {
                        currentSelectIndex = position
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        requireView().findViewById<NoScrollRecyclerView>(R.id.recyclerView).setAdapter(adapter)
        // The list is usually still empty at this point; the cards appear when withVipBeanInitData
        // fills it and notifies the adapter.
        adapter!!.notifyDataSetChanged()
    }

    //计算某个具体实体对象需要的钱并展示在UI
    internal fun withCrrrenVipGradeShowTotalMoney(caculateBean: UpgradeVipMoneyBean?) {
        if (caculateBean != null) {//需要判断下
            //1.根据当前操作类型判断是否计算原公寓
            if (operationType == VIP_UPGRADE) {//升级会员：计算原公寓的余额
                httpGetCaculateMoneyAndShow(caculateBean)
            } else {//续费会员：只计算价格
                requireView().findViewById<TextView>(R.id.tv_total_money).text = "￥" + caculateBean.totalMoney
            }
        }
    }

    //计算原公寓找回的钱并展示在UI：原公寓的钱
    private fun httpGetCaculateMoneyAndShow(caculateBean: UpgradeVipMoneyBean) {
        // Asks the server what the remaining time on the current apartment is worth, giving it the
        // card's months, the card id and gyid.
        myVipUtil?.httpGetCaculateMoney(caculateBean.month, caculateBean.id, gyid, object : RequestCallBack() {
            override fun success(obj: Any?) {
                // A reply for a card no longer selected is dropped, so the total stays the
                // selected card's.
                if (list.getOrNull(currentSelectIndex) !== caculateBean) return
                // A missing or non-numeric "data" value reads as 0.0.
                val tempData = (obj as JSONObject).optDouble("data", 0.0)
                // A missing or non-numeric "data" reads as no deduction, so the "takes effect
                // immediately" text and the full card price are shown.
                if (tempData.toDouble() > 0) {
                    requireView().findViewById<TextView>(R.id.tv_original_money).text = "原公寓剩余天数抵扣金额：-${tempData}元"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_original_money).text = "升级后公寓等级将立即生效"
                }

                //判断大于0
                if (caculateBean.totalMoney - tempData.toDouble() <= 0) {//小于等于0
                    requireView().findViewById<TextView>(R.id.tv_total_money).text = "￥0"
                } else {//大于0
                    requireView().findViewById<TextView>(R.id.tv_total_money).text = "￥" + BigDecimal(caculateBean.totalMoney - tempData.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                }
            }
        })
    }

    //请求服务器请求铂金会员的数据：时间+金额
    private fun httpGetUploadVipData() {
        // The price list, agreement text and poster are three separate requests, and their replies
        // can arrive in any order.
        myVipUtil?.httpGetVipList(object : RequestCallBack() {
            override fun success(obj: Any?) {
                val tempList = GsonUtil.gsonToList((obj as JSONObject).optJSONArray("data"), UpgradeVipBean::class.java)
                // A null or empty reply leaves the current cards as they are.
                if (tempList != null && !tempList.isEmpty()) {
                    initUploadVipMoneyData(tempList)
                }
            }
        })

        //获取会员中心会员升级中协议
        HttpCenter.getInstance(activity).userHttpTool
                .httpZCXY(5, object : LoadingErrorResultListener(activity) {
                    // Asks for agreement type 5 and hands its content string on to showViewData.
                    override fun normal(code: Int, obj: JSONObject?, datas: Array<out Any>?) {
                        showViewData(obj!!.optJSONObject("data").optString("content"))
                    }
                })

        //铂金会员海报图
        myVipUtil?.httpGetVipImage("platinumMemberPoster", object : RequestCallBack() {
            override fun success(obj: Any?) {
                val vipImageBean = GsonUtil.gsonToBean((obj as JSONObject).optJSONObject("data"), VipImageBean::class.java)
                if (vipImageBean != null) {
                    // Shows the banner drawable as a placeholder until the poster image loads.
                    GlideUtil.loadImage(activity, vipImageBean.value, R.drawable.sjhy_pic_banner, requireView().findViewById<CircleImageView>(R.id.iv_img))
                }
            }
        })
    }

    private fun initUploadVipMoneyData(moneyList: List<UpgradeVipBean>) {
        // A recreated view loads the prices again, and they replace the cards kept from before.
        list.clear()
        for (bean in moneyList) {
            // Only entries with id 2 become cards; if several entries match, each one adds four
            // more cards.
            if (bean.id == 2) {//铂金会员基础数据
                withVipBeanInitData(bean)
            }
        }
    }

    private fun withVipBeanInitData(bean: UpgradeVipBean?) {
        if (bean != null) {
            // Cards are added in the order year, half year, quarter, month, with month counts 12,
            // 6, 3 and 1, so index 0 is always the year card.
            val yearBean = UpgradeVipMoneyBean(bean.id, "年卡", bean.year, 12)
            val halfYearBean = UpgradeVipMoneyBean(bean.id, "半年卡", bean.six, 6)
            val quarterBean = UpgradeVipMoneyBean(bean.id, "季卡", bean.three, 3)
            val monthBean = UpgradeVipMoneyBean(bean.id, "月卡", bean.one, 1)
            list.add(yearBean)
            list.add(halfYearBean)
            list.add(quarterBean)
            list.add(monthBean)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_pay -> createPayOrder() // 马上支付
        }
    }

    private fun createPayOrder() {
        // With no cards loaded, pressing pay does nothing.
        if (!list.isEmpty()) {
            myVipUtil?.httpCreateVipOrder(list[currentSelectIndex].month, list[currentSelectIndex].id, gyid, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    // Passes the new order's number straight on to request the payment details.
                    httpGetWeixinPayInfo((obj as JSONObject).optJSONObject("data").optString("orderNo"))
                }
            })
        }

    }

    private fun httpGetWeixinPayInfo(orderId: String) {
        // Asks for payment details for the order number and hands the reply's "data" object to
        // startWXPay.
        myBillUtil?.httpCreatePayOrder(1, orderId, object : RequestCallBack(){
            override fun success(obj: Any?) {
                payUtil?.startWXPay((obj as JSONObject).optJSONObject("data"))
            }
        })
    }

    //初始化webView
    private fun initWebView() {
        WebViewUtil.setWebViewSetting(requireView().findViewById<WebView>(R.id.webView))
    }

    private fun showViewData(desc: String) {
        // Loads the HTML on the main thread, because WebView calls must run there.
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                LoadHtml(desc)
            }
        })
    }

    //加载数据
    private fun LoadHtml(content: String) {
        WebViewUtil.loadHtml(content, requireView().findViewById<WebView>(R.id.webView))
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_upgrade_bo_jin_vip_fgm
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // Fills currentVipGrade and gyid from the arguments; getInt returns 0 for a missing key.
        currentVipGrade = bundle!!.getInt("currentGrade")
        gyid = bundle.getInt("id")
    }

    override fun initNetLink() {}

    companion object {

        /**
         * Values for operationType: 0 means upgrade and 1 means renew.
         */
        private val VIP_UPGRADE = 0 // 升级
        private var VIP_CONTINUE = 1 // 续费
    }
}
