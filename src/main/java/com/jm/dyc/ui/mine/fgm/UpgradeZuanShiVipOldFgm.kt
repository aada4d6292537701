/*
 * Shows the diamond membership price cards, lets the user pick one, shows the amount to pay and
 * starts a WeChat payment for it. initData stores the grade from the arguments. onViewCreated then
 * chooses upgrade or renewal mode, builds a two-column card grid and requests the prices, the
 * agreement HTML and a poster config. The shared list, currentSelectIndex and operationType
 * connect the adapter, the total display and the payment. Paying runs in three steps: a membership
 * order is created, its orderNo creates a pay order, and that reply's "data" object goes to
 * startWXPay.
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
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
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

class UpgradeZuanShiVipOldFgm : MyTitleBarFragment(), View.OnClickListener{
    override fun initTitle() {
        hideTitleBar()
    }
    private var myVipUtil: MyVipUtil? = null
    private var payUtil: PayUtil? = null
    private var myBillUtil: MyBillUtil? = null
    /**
     * Index into list of the highlighted card. It starts at 0, which is the 12-month card once
     * prices arrive, and only a tap on a different card changes it.
     */
    internal var currentSelectIndex = 0
    internal var adapter: BaseRecyclerAdapter<UpgradeVipMoneyBean>? = null
    /**
     * Set only by withCurrentVipGradeShowUi. In upgrade mode the total comes from a server
     * deduction request; otherwise the card price is shown as it is.
     */
    private var operationType = VIP_UPGRADE //当前操作类型 默认升级
    /**
     * Replaced in initData by the "currentGrade" argument before the view is built.
     */
    private var currentVipGrade = VipCenterAct.ORDINARY_GRADE
    /**
     * The adapter is given this same instance, so clearing or appending here shows on screen once
     * notifyDataSetChanged runs.
     */
    private val list = ArrayList<UpgradeVipMoneyBean>()
    override fun initViewAndUtil(view: View?) {
        myVipUtil = MyVipUtil(activity)
        payUtil = PayUtil(activity)
        myBillUtil = MyBillUtil(activity)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_pay) {
            // A platinum member gets only a toast and no order. Every other grade goes on to
            // create an order.
            if (currentVipGrade == VipCenterAct.PLATINUM_GRADE) {
                showToast("您现在是铂金会员无法续费低级会员")
            } else {
                createOrderAndPay()
            }
        }
    }

    private fun createOrderAndPay() {
        // Before the prices arrive the list is empty, so a tap does nothing. The selected card's
        // month and id make up the order, with 0 as the third argument.
        if (!list.isEmpty()) {
            if (myVipUtil != null) {
                myVipUtil!!.httpCreateVipOrder(
                    list[currentSelectIndex].month,
                    list[currentSelectIndex].id,
                    0,
                    object : RequestCallBack() {
                        override fun success(obj: Any?) {
                            val orderNo =
                                (obj as JSONObject).optJSONObject("data").optString("orderNo")
                            httpGetWeixinPayInfo(orderNo)
                        }
                    })
            }
        }
    }

    private fun httpGetWeixinPayInfo(orderId: String) {
        //创建 充值单 然后拉起 微信支付
        if (myBillUtil != null) {
            // The pay order is created with 1 and the membership orderNo. Its reply's "data"
            // object is handed unchanged to the WeChat payment.
            myBillUtil!!.httpCreatePayOrder(
                1,
                orderId,
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        val jsonObject = obj as JSONObject
                        if (payUtil != null) {
                            payUtil!!.startWXPay(jsonObject.optJSONObject("data"))
                        }
                    }
                })
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the mode and its styling are set first, and the adapter exists before
        // the requests go out. A price reply then has an adapter to notify, and the selected
        // card's binding reads the right operationType.
        getView()!!.findViewById<View>(R.id.tv_pay).setOnClickListener(this)
        withCurrentVipGradeShowUi()
        initWebView()
        initRecyclerView()
        httpGetUploadVipData()
    }

    /**
     * 当前会员等级显示ui
     */
    private fun withCurrentVipGradeShowUi() {
        // Ordinary grade means upgrade; diamond and platinum mean renewal. Any other grade keeps
        // the default upgrade mode and gets no toggle styling at all.
        if (currentVipGrade == VipCenterAct.ORDINARY_GRADE) {
            operationType = VIP_UPGRADE
            withCurrentOerationTypeShowUi()
        } else if (currentVipGrade == VipCenterAct.DIAMOND_GRADE) {
            operationType = VIP_CONTINUE
            withCurrentOerationTypeShowUi()
        } else if (currentVipGrade == VipCenterAct.PLATINUM_GRADE) {
            operationType = VIP_CONTINUE
            withCurrentOerationTypeShowUi()
        }
    }

    /**
     * 当前操作类型显示ui
     */
    private fun withCurrentOerationTypeShowUi() {
        // In renewal mode the continue label turns white on the renewal background and the upgrade
        // label turns blue. The note line gets fixed text. In upgrade mode the note is left for
        // the deduction reply to fill.
        if (operationType == VIP_CONTINUE) {
            view!!.findViewById<LinearLayout>(R.id.ll_upgrade_or_continue)
                .setBackgroundResource(R.drawable.hysj_btn_xf)
            ColorUtil.setTextColor(
                view!!.findViewById(R.id.tv_upgrade),
                R.color.color4185FF
            )
            ColorUtil.setTextColor(view!!.findViewById(R.id.tv_continue), R.color.white)
            val tvOriginalMoney = view!!.findViewById<TextView>(R.id.tv_original_money)
            tvOriginalMoney.setText("升级后会员等级将立即生效")
        } else if (operationType == VIP_UPGRADE) {
            view!!.findViewById<LinearLayout>(R.id.ll_upgrade_or_continue)
                .setBackgroundResource(R.drawable.hysj_btn_sj)
            ColorUtil.setTextColor(view!!.findViewById(R.id.tv_upgrade), R.color.white)
            ColorUtil.setTextColor(
                view!!.findViewById(R.id.tv_continue),
                R.color.color4185FF
            )
        }
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        // Grid layout with two columns, so the four cards form two rows. Nested scrolling is
        // turned off so the grid scrolls with its parent.
        LayoutManagerTool.Builder(
            activity,
            view!!.findViewById<NoScrollRecyclerView>(R.id.recyclerView)
        ).canScroll(true)
            .size(2)
            .build().gridLayoutMgr()
        view!!.findViewById<NoScrollRecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        adapter = object : BaseRecyclerAdapter<UpgradeVipMoneyBean>(
            activity,
            R.layout.item_upgrade_vip, list
        ) {
            override fun convert(
                holder: ViewHolder,
                bean: UpgradeVipMoneyBean,
                position: Int
            ) {
                // Binding the selected card also refreshes the total. So every
                // notifyDataSetChanged that rebinds it sends another deduction request in upgrade
                // mode.
                if (currentSelectIndex == position) {
                    holder.getView<RelativeLayout>(R.id.rl_root).setBackgroundResource(R.drawable.hyzx_pic_cz_per)
                    holder.getView<ImageView>(R.id.iv_select_state).visibility = View.VISIBLE
                    ColorUtil.setTextColor(
                        holder.getView(R.id.tv_year),
                        R.color.color4185FF
                    )
                    //显示当前选项合计
                    withCrrrenVipGradeShowTotalMoney(bean)
                } else {
                    holder.getView<RelativeLayout>(R.id.rl_root)
                        .setBackgroundResource(R.drawable.fillet_all_eaeaea_ffffff_10)
                    holder.getView<ImageView>(R.id.iv_select_state).visibility = View.GONE
                    ColorUtil.setTextColor(
                        holder.getView(R.id.tv_year),
                        R.color.colorC6DAFF
                    )
                }
                holder.getView<TextView>(R.id.tv_year).text = bean.title
                holder.getView<TextView>(R.id.tv_money).text = "￥" + bean.totalMoney
                holder.getView<TextView>(R.id.tv_month).text = bean.month.toString() + "个月"
                // Monthly price is the total divided by the month count, rounded half up to two
                // places. For example, 100 over 3 months gives 33.33元/月 and 120 over 12 gives
                // 10.00元/月. Months are always 12, 6, 3 or 1 here, never 0.
                holder.getView<TextView>(R.id.tv_money_month).text =
                    BigDecimal(bean.totalMoney / bean.month.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元/月"
                holder.getView<View>(R.id.rl_root).setOnClickListener {
                    // Tapping the card that is already selected does nothing. Any other card
                    // becomes selected, and the whole grid rebinds to move the highlight.
                    if (position != currentSelectIndex) {
                        currentSelectIndex = position
                        if (adapter != null) {
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        view!!.findViewById<NoScrollRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    /**
     * 当前会员等级显示合计
     * @param caculateBean
     */
    fun withCrrrenVipGradeShowTotalMoney(caculateBean: UpgradeVipMoneyBean?) {
        // A null card leaves the total unchanged.
        if (caculateBean != null) {
            if (operationType == VIP_UPGRADE) {
                httpGetCaculateMoneyAndShow(caculateBean)
            } else {
                // A renewal pays the card's listed price with no deduction.
                val tvTotalMoney = view!!.findViewById<TextView>(R.id.tv_total_money)
                tvTotalMoney.text = "￥" + caculateBean.totalMoney
            }
        }
    }

    /**
     * 接口计算 合计金额
     * @param caculateBean
     */
    private fun httpGetCaculateMoneyAndShow(caculateBean: UpgradeVipMoneyBean) {
        if (myVipUtil != null) {
            myVipUtil!!.httpGetCaculateMoney(
                caculateBean.month,
                caculateBean.id,
                0,
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        // The page may be gone, or another card selected, before the reply comes.
                        if (view == null || list.getOrNull(currentSelectIndex) !== caculateBean) return
                        // "data" is read as a double: the deduction for the remaining days of the
                        // current membership. A missing or non-numeric value reads as 0, no
                        // deduction.
                        val total = (obj as JSONObject).optDouble("data", 0.0)
                        // Only a positive deduction is shown as a line. Zero restores the fixed
                        // note text.
                        if (total > 0) {
                            view!!.findViewById<TextView>(R.id.tv_original_money)
                                .setText("原会员剩余天数抵扣金额：-" + total + "元")
                        } else {
                            view!!.findViewById<TextView>(R.id.tv_original_money)
                                .setText("升级后会员等级将立即生效")
                        }
                        if (caculateBean.totalMoney - total <= 0) {
                            view!!.findViewById<TextView>(R.id.tv_total_money).setText("￥0")
                        } else {
                            val bigDecimal = BigDecimal(caculateBean.totalMoney - total)
                            view!!.findViewById<TextView>(R.id.tv_total_money)
                                .setText("￥" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble())
                        }
                    }
                })
        }
    }

    /**
     * Three independent requests go out, and their replies may arrive in any order.
     */
    private fun httpGetUploadVipData() {
        if (myVipUtil != null) {
            myVipUtil!!.httpGetVipList(object : RequestCallBack() {
                override fun success(obj: Any?) {
                    val jsonObject = obj as JSONObject
                    // This local list shadows the field of the same name; it holds the raw price
                    // configs.
                    val list = GsonUtil.gsonToList(
                        jsonObject.optJSONArray("data"),
                        UpgradeVipBean::class.java
                    )
                    // A null or empty reply leaves the cards as they are.
                    if (list != null && !list.isEmpty()) {
                        initUploadVipMoneyData(list)
                    }
                }
            })
        }
        val healthHttpTool = HttpCenter.getInstance(activity).userHttpTool
        // Agreement request with type 4. Its data.content HTML goes to the web view, and the reply
        // is skipped if the view is already gone.
        healthHttpTool.httpZCXY(
            4,
            object : LoadingErrorResultListener(activity) {
                override fun normal(code: Int, retObj: JSONObject?, array: Array<Any?>?) {
                    if (view != null) showViewData((retObj as JSONObject).optJSONObject("data").optString("content"))
                }
            })
        if (myVipUtil != null) {
            // Requests the image config stored under the key "diamondMemberPoster".
            myVipUtil!!.httpGetVipImage(
                "diamondMemberPoster",
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        val jsonObject = obj as JSONObject
                        val vipImageBean = GsonUtil.gsonToBean(
                            jsonObject.optJSONObject("data"),
                            VipImageBean::class.java
                        )
                    }
                })
        }
    }

    /**
     * 取钻石会员的金额配置
     *
     * @param moneyList
     */
    private fun initUploadVipMoneyData(moneyList: List<UpgradeVipBean>) {
        // A recreated view loads the prices again, and they replace the cards kept from before.
        list.clear()
        // Only configs with id 1 produce cards. If the reply held two such entries, eight cards
        // would be appended.
        for (bean in moneyList) {
            if (bean.id == 1) {
                withVipBeanInitData(bean)
            }
        }
    }

    /**
     * Each call appends four cards: year, half year, quarter, month. They go in that order, so
     * index 0, the default selection, is the 12-month card. initUploadVipMoneyData clears the
     * list before a new price answer adds them.
     */
    private fun withVipBeanInitData(bean: UpgradeVipBean?) {
        if (bean != null) {
            val bean1 = UpgradeVipMoneyBean(bean.id, "年卡", bean.year, 12)
            val bean2 = UpgradeVipMoneyBean(bean.id, "半年卡", bean.six, 6)
            val bean3 = UpgradeVipMoneyBean(bean.id, "季卡", bean.three, 3)
            val bean4 = UpgradeVipMoneyBean(bean.id, "月卡", bean.one, 1)
            this.list.add(bean1)
            this.list.add(bean2)
            this.list.add(bean3)
            this.list.add(bean4)
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 初始化webview
     */
    private fun initWebView() {
        // Applies the shared web view settings before any agreement HTML arrives.
        WebViewUtil.setWebViewSetting(view!!.findViewById<WebView>(R.id.webView))
    }

    /**
     * 协议数据显示
     *
     * @param desc
     */
    private fun showViewData(desc: String) {
        // The HTML is loaded on the UI thread, whichever thread delivered the reply.
        activity!!.runOnUiThread { LoadHtml(desc) }
    }


    override fun layoutResID(): Int {
        return R.layout.fragment_upgrade_vip_fgm
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The arguments Bundle must be present; a missing "currentGrade" key reads as 0.
        currentVipGrade = bundle!!.getInt("currentGrade")
    }

    override fun initNetLink() {}

    companion object {
        private val VIP_UPGRADE = 0 //vip升级
        private var VIP_CONTINUE = 1 //vip 续费
    }

    /**
     * Loads the agreement HTML string into the page's web view.
     */
    private fun LoadHtml(content: String) {
        WebViewUtil.loadHtml(content, view!!.findViewById<WebView>(R.id.webView))
    }
}
