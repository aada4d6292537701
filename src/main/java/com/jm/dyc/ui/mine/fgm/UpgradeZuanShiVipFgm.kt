/*
 * Shows membership price cards in a grid and pays for the selected card through a chain of three
 * requests. initData reads the current grade and the "id" value from the arguments. onViewCreated
 * then styles the upgrade/renew header, prepares the WebView and the grid, and sends three
 * independent requests: the price list, an HTML text for the WebView, and a poster image. The
 * price list fills the shared list with four cards, and binding the selected card refreshes the
 * total, which in upgrade mode comes from a server deduction request. Tapping pay creates a VIP
 * order, asks for payment data for it and hands that to PayUtil.startWXPay; a PAY_SUCCESS event
 * closes the hosting activity.
 */
package com.jm.dyc.ui.mine.fgm

import android.os.Bundle
import android.view.View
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
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.ui.mine.act.VipCenterAct
import com.jm.dyc.ui.mine.util.MyBillUtil
import com.jm.dyc.ui.mine.util.MyVipUtil
import com.jm.dyc.utils.PayUtil
import org.json.JSONObject
import java.math.BigDecimal

class UpgradeZuanShiVipFgm : MyTitleBarFragment(), View.OnClickListener {
    companion object {
        /**
         * The two operation modes chosen from the current grade; they decide whether the total
         * needs a deduction request.
         */
        private val VIP_UPGRADE = 0
        private var VIP_CONTINUE = 1
    }

    private var adapter: BaseRecyclerAdapter<UpgradeVipMoneyBean>? = null
    /**
     * Index into list of the highlighted card; it starts at 0, which is the 12-month card once the
     * cards are built.
     */
    private var currentSelectIndex = 0
    /**
     * Read from the "id" argument and sent with both the price calculation and the order creation.
     */
    private var gyid = 0
    private var myBillUtil: MyBillUtil? = null
    private var myVipUtil: MyVipUtil? = null
    private var payUtil: PayUtil? = null
    private var operationType: Int = VIP_UPGRADE
    private var currentVipGrade: Int = VipCenterAct.ORDINARY_GRADE
    /**
     * Shared by the adapter, which renders it, and by createOrderAndPay, which reads the selected
     * entry.
     */
    private val list = arrayListOf<UpgradeVipMoneyBean>()

    /**
     * The three helpers stay null until this runs, so the later calls guard with null checks or
     * safe calls.
     */
    override fun initViewAndUtil(view: View?) {
        myVipUtil = MyVipUtil(activity)
        payUtil = PayUtil(activity)
        myBillUtil = MyBillUtil(activity)
    }

    override fun initTitle() {
        hideTitleBar()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_pay ->{
                // A platinum member is shown renew mode but is blocked here at pay time with a
                // toast, so no order is created.
                if(currentVipGrade == VipCenterAct.PLATINUM_GRADE){
                    showToast("您现在是铂金公寓无法续费低级公寓")
                }else {
                    createOrderAndPay()
                }
            }
        }
    }

    private fun createOrderAndPay() {
        // With no cards loaded, for example when the price list came back empty, tapping pay does
        // nothing and shows no message.
        if (!list.isEmpty()) {
            if (myVipUtil != null) {
                myVipUtil?.httpCreateVipOrder(
                    list[currentSelectIndex].month,
                    list[currentSelectIndex].id,
                    gyid,
                    object : RequestCallBack() {
                        override fun success(obj: Any?) {
                            // The order number from data.orderNo feeds the payment request, so
                            // payment is only asked for after the order exists.
                            var orderNo =
                                (obj as JSONObject).optJSONObject("data").optString("orderNo")
                            httpGetWeixinPayInfo(orderNo)
                        }

                    })
            }
        }

    }

    private fun httpGetWeixinPayInfo(orderNo: String) {
        if (myBillUtil != null) {
            myBillUtil?.httpCreatePayOrder(
                1, orderNo,
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        var json = obj as JSONObject
                        // No result is handled here; the activity is closed only when
                        // onEventCallBack receives PAY_SUCCESS.
                        payUtil?.startWXPay(json.optJSONObject("data"))
                    }

                })

        }
    }

    override fun layoutResID(): Int {
        return R.layout.fragment_upgrade_vip_fgm
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The !! means the fragment must be created with arguments, or this throws; missing keys
        // read as 0.
        currentVipGrade = bundle!!.getInt("currentGrade")
        gyid = bundle.getInt("id")
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<TextView>(R.id.tv_pay).setOnClickListener(this);
        withCurrentVipGradeShowUi()
        initWebView()
        initRecyclerView()
        httpGetUploadVipData()
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // Any PAY_SUCCESS event closes the whole hosting activity, not only this fragment.
        if (event!!.getId() == MessageEvent.PAY_SUCCESS) {
            activity!!.finish()
        }
    }

    private fun withCurrentVipGradeShowUi() {
        // Ordinary maps to upgrade, and diamond and platinum map to renew. Any other grade keeps
        // the default upgrade mode and leaves the header unstyled.
        when (currentVipGrade) {
            VipCenterAct.ORDINARY_GRADE -> {
                operationType = VIP_UPGRADE
                withCurrentOerationTypeShowUi()
            }
            VipCenterAct.DIAMOND_GRADE -> {
                operationType = VIP_CONTINUE
                withCurrentOerationTypeShowUi()
            }
            VipCenterAct.PLATINUM_GRADE -> {
                operationType = VIP_CONTINUE
                withCurrentOerationTypeShowUi()
            }
        }
    }

    private fun withCurrentOerationTypeShowUi() {
        if (operationType == VIP_CONTINUE) {
            view!!.findViewById<LinearLayout>(R.id.ll_upgrade_or_continue)
                .setBackgroundResource(R.drawable.hysj_btn_xf)

            ColorUtil.setTextColor(view!!.findViewById<TextView>(R.id.tv_upgrade), R.color.color4185FF)
            ColorUtil.setTextColor(view!!.findViewById<TextView>(R.id.tv_continue), R.color.white)
            // Only renew mode sets this hint here; in upgrade mode the deduction reply writes it.
            view!!.findViewById<TextView>(R.id.tv_original_money).setText("升级后公寓等级将立即生效")
        } else if (operationType == VIP_UPGRADE) {
            view!!.findViewById<LinearLayout>(R.id.ll_upgrade_or_continue)
                .setBackgroundResource(R.drawable.hysj_btn_sj)
            ColorUtil.setTextColor(view!!.findViewById<TextView>(R.id.tv_upgrade), R.color.white)
            ColorUtil.setTextColor(view!!.findViewById<TextView>(R.id.tv_continue), R.color.color4185FF)
        }
    }

    private fun initRecyclerView() {
        LayoutManagerTool.Builder(
            activity,
            view!!.findViewById<NoScrollRecyclerView>(R.id.recyclerView)
        )
            .canScroll(true).size(2).build().gridLayoutMgr()
        // Nested scrolling is turned off so the grid does not scroll on its own inside the page.
        view!!.findViewById<NoScrollRecyclerView>(R.id.recyclerView).setNestedScrollingEnabled(false)
        adapter = object : BaseRecyclerAdapter<UpgradeVipMoneyBean>(
            activity,
            R.layout.item_upgrade_vip,
            list
        ) {
            override fun convert(holder: ViewHolder, caculateBean: UpgradeVipMoneyBean, position: Int) {
                // Binding the selected card also refreshes the total, so every full refresh of the
                // list sends a new deduction request in upgrade mode.
                if (currentSelectIndex == position) {
                    holder.getView<RelativeLayout>(R.id.rl_root).setBackgroundResource(R.drawable.hyzx_pic_cz_per)
                    holder.getView<ImageView>(R.id.iv_select_state).setVisibility(View.VISIBLE)
                    ColorUtil.setTextColor(holder.getView<TextView>(R.id.tv_year), R.color.color4185FF)
                    withCrrrenVipGradeShowTotalMoney(caculateBean)
                } else {
                    holder.getView<RelativeLayout>(R.id.rl_root)
                        .setBackgroundResource(R.drawable.fillet_all_eaeaea_ffffff_10)
                    holder.getView<ImageView>(R.id.iv_select_state).setVisibility(View.GONE)
                    ColorUtil.setTextColor(holder.getView<TextView>(R.id.tv_year), R.color.colorC6DAFF)
                }
                holder.getView<TextView>(R.id.tv_year).setText(caculateBean.title)
                holder.getView<TextView>(R.id.tv_money).setText("￥" + caculateBean.totalMoney)
                holder.getView<TextView>(R.id.tv_month).setText(caculateBean.month.toString() + "个月")
                // The monthly price rounds half up to two places; for example, 360 over 12 months
                // shows 30.00元/月.
                val result = BigDecimal(caculateBean.totalMoney / caculateBean.month).setScale(2, 4)
                holder.getView<TextView>(R.id.tv_money_month).setText(result.toString() + "元/月")
                holder.getView<RelativeLayout>(R.id.rl_root).setOnClickListener {
                    // Tapping the selected card again does nothing. Tapping another card moves the
                    // selection and rebinds every card, which recomputes the total for the new
                    // one.
                    if (position != currentSelectIndex) {
                        currentSelectIndex = position
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        view!!.findViewById<NoScrollRecyclerView>(R.id.recyclerView).setAdapter(adapter)
        adapter?.notifyDataSetChanged()
    }

    internal fun withCrrrenVipGradeShowTotalMoney(caculateBean: UpgradeVipMoneyBean?) {
        if (caculateBean != null) {
            // Renew mode shows the card price directly; upgrade mode waits for the server's
            // deduction for the remaining days.
            if (operationType == VIP_UPGRADE) {
                httpGetCaculateMoneyAndShow(caculateBean)
            } else {
                view!!.findViewById<TextView>(R.id.tv_total_money).setText("￥" + caculateBean.totalMoney)
            }
        }
    }

    private fun httpGetCaculateMoneyAndShow(caculateBean: UpgradeVipMoneyBean) {
        if (myVipUtil != null) {
            myVipUtil?.httpGetCaculateMoney(
                caculateBean.month,
                caculateBean.id,
                gyid,
                object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        // A reply for a card no longer selected is dropped, so the total stays
                        // the selected card's.
                        if (list.getOrNull(currentSelectIndex) !== caculateBean) return
                        var data = (obj as JSONObject).optDouble("data", 0.0)
                        // A positive deduction replaces the hint text with the deducted amount.
                        // Zero or a missing or non-numeric value keeps the plain hint.
                        if (data > 0) {
                            view!!.findViewById<TextView>(R.id.tv_original_money)
                                .setText("原公寓剩余天数抵扣金额：-" + data + "元")
                        } else {
                            view!!.findViewById<TextView>(R.id.tv_original_money).setText("升级后公寓等级将立即生效")
                        }
                        // The total never goes below zero; for example, 300 minus 120.5 shows
                        // ￥179.5, and 300 minus 350 shows ￥0.
                        if ((caculateBean.totalMoney - data) <= 0) {
                            view!!.findViewById<TextView>(R.id.tv_total_money).setText("￥" + 0)
                        } else {
                            val resultMoney = BigDecimal(caculateBean.totalMoney - data).setScale(2, 4)
                            view!!.findViewById<TextView>(R.id.tv_total_money)
                                .setText("￥" + resultMoney.toDouble())
                        }
                    }
                }
            )
        }
    }


    /**
     * The three requests run independently, so their replies can arrive in any order.
     */
    private fun httpGetUploadVipData() {
        myVipUtil?.httpGetVipList(object : RequestCallBack() {
            override fun success(obj: Any?) {
                var o = (obj as JSONObject).optJSONArray("data")
                var list: MutableList<UpgradeVipBean>? =
                    GsonUtil.gsonToList(o, UpgradeVipBean::class.java)
                // A null or empty reply leaves the grid empty.
                if (list != null && !list.isEmpty()) {
                    initUploadVipMoneyData(list)
                }
            }

        })
        HttpCenter.getInstance(activity).userHttpTool.httpZCXY(4, object : LoadingErrorResultListener(activity) {
            override fun normal(errorCode: Int, result: JSONObject?, vararg data: Any?) {
                var data = (result as JSONObject).optJSONObject("data")
                var content = data.optString("content")
                showViewData(content)
            }
        })
        myVipUtil?.httpGetVipImage("diamondMemberPoster",object :RequestCallBack(){
            override fun success(obj: Any?) {
                val data:VipImageBean = GsonUtil.gsonToBean((obj as JSONObject).optJSONObject("data"),VipImageBean::class.java)
            }
        })
    }

    private fun initUploadVipMoneyData(moneyList: List<UpgradeVipBean>) {
        // A recreated view loads the prices again, and they replace the cards kept from before.
        list.clear()
        for (upgradeVipBean: UpgradeVipBean in moneyList) {
            // Only the entry with id 1 becomes cards; each matching entry would add four more.
            if (upgradeVipBean.id == 1) {
                withVipBeanInitData(upgradeVipBean)
            }
        }
    }

    private fun withVipBeanInitData(upgradeVipBean: UpgradeVipBean?) {
            if (upgradeVipBean != null) {
                // Cards are added as 12, 6, 3 and 1 months, which fixes index 0 as the year card.
                // A missing id or price makes the !! throw.
                var beanYear = UpgradeVipMoneyBean(upgradeVipBean.id!!, "年卡",upgradeVipBean.year!!, 12)
                var beanSixMonth = UpgradeVipMoneyBean(upgradeVipBean.id!!, "半年卡",upgradeVipBean.six!!, 6)
                var beanThreeMonth = UpgradeVipMoneyBean(upgradeVipBean.id!!, "季卡",upgradeVipBean.three!!, 3)
                var beanOneMonth = UpgradeVipMoneyBean(upgradeVipBean.id!!, "月卡",upgradeVipBean.one!!, 1)
                list.add(beanYear)
                list.add(beanSixMonth)
                list.add(beanThreeMonth)
                list.add(beanOneMonth)
                adapter?.notifyDataSetChanged()
            }
    }


    private fun initWebView() {
        // Settings are applied in onViewCreated before the HTML request is sent, so they are in
        // place before content loads.
        WebViewUtil.setWebViewSetting(view!!.findViewById(R.id.webView))
    }

    override fun initNetLink() {

    }

    private fun showViewData(finalReallyData: String) {
        // The callback's thread is not fixed here, so loading is posted to the UI thread, where
        // the WebView must be used.
        activity!!.runOnUiThread{ LoadHtml(finalReallyData) }
    }

    private fun LoadHtml(finalReallyData: String) {
        WebViewUtil.loadHtml(finalReallyData, view!!.findViewById(R.id.webView))
    }

}
