/*
 * Shows a summary of a bill prepared on an earlier screen and, when the user confirms, submits it
 * to create either a first bill or a general bill. A caller starts it through actionStart with a
 * ConfirmBillBean and a type code, which initData reads back from the extras. initViewAndUtil then
 * builds a fee grid over the shared list and fills the fixed rows from the bean. Water and
 * electricity rows are hidden when a reading is zero or absent, and the deposit fee moves out of
 * the grid into its own row. After the server accepts the bill, the screen posts
 * CONFIRM_SEND_BILL, pops every activity except DataConfig.MAIN_CLASS and finishes.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.ActivitiesManager
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.tools.utils.TextSetColorAndClickUtil
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ConfirmBillBean
import com.jm.dyc.bean.CreateBillReturnBean
import com.jm.dyc.bean.SendFirstBillBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.config.change.DataConfig
import com.jm.dyc.ui.mine.util.MyBillUtil

import org.json.JSONObject

class ConfirmBillAct : MyTitleBarActivity(), View.OnClickListener {
    companion object {
        /**
         * The keys "bean" and "type" must match the ones initData reads. The type should be
         * CREATE_FRIST_BILL or CREATE_GENERAL_BILL, because with any other value the confirm
         * button sends nothing.
         */
        fun actionStart(context: Context, confirmBillBean: ConfirmBillBean, type: Int) {
            val bundle = Bundle()
            bundle.putParcelable("bean", confirmBillBean)
            bundle.putInt("type", type)
            IntentUtil.intentToActivity(context, ConfirmBillAct::class.java, bundle)
        }

        /**
         * These are the type codes compared in httpCommitCreateBill, and the private setters keep
         * them fixed from outside this class.
         */
        var CREATE_FRIST_BILL = 1
            private set
        var CREATE_GENERAL_BILL = 2
            private set
    }

    override fun layoutResID(): Int {
        return R.layout.activity_confirm_bill
    }

    private var adapter: BaseRecyclerAdapter<SendFirstBillBean>? = null
    private var confirmBillBean: ConfirmBillBean? = null
    private var myBillUtil: MyBillUtil? = null
    /**
     * This stays -1 until initData stores the type passed to actionStart.
     */
    private var type = -1
    /**
     * This holds the position of the deposit fee in list, or -1 when there is none.
     */
    private var depositIndex = -1
    /**
     * This list is backed by the adapter, so initUi refills it in place and then notifies the
     * adapter instead of creating a new list.
     */
    private val list = ArrayList<SendFirstBillBean>()
    /**
     * initRecyclerView runs before initUi so that the adapter already exists when initUi calls
     * notifyDataSetChanged on it.
     */
    override fun initViewAndUtil() {
        myBillUtil = MyBillUtil(activity)
        val tvConfirmSend = findViewById<Button>(R.id.tv_confirm_send)
        tvConfirmSend.setOnClickListener(this)
        initRecyclerView()
        initUi()
    }

    private fun initUi() {
        if (confirmBillBean != null) {
            if (confirmBillBean!!.sendBillBean != null) {
                val tvRoom = findViewById<TextView>(R.id.tvRoom)
                tvRoom.text = confirmBillBean!!.sendBillBean.name.toString()
                // The colored span runs from just after the last full-width colon to the end. In
                // "租客：A       电话：138…", that is the last colon, so only the phone number is
                // colored.
                val str = "租客：" + confirmBillBean!!.sendBillBean.tenantAccount.realName + "       电话：" + confirmBillBean!!.sendBillBean.tenantAccount.mobile
                TextSetColorAndClickUtil.setColorAndClick(
                    findViewById<TextView>(R.id.tvNameAndPhone),
                    str,
                    str.lastIndexOf("：") + 1,
                    str.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                    resources.getColor(R.color.color4185FF),
                    null
                )
            }
            val tvRent = findViewById<TextView>(R.id.tvRent)
            tvRent.text = "${confirmBillBean!!.edtRent}元"
            if (confirmBillBean!!.sendBillBean != null && confirmBillBean!!.sendBillBean.meterReading != null) {
                // A zero on either month hides both water rows. For example, this month 12.0 with
                // last month 0.0 shows neither the charge nor the readings.
                if (confirmBillBean!!.sendBillBean.meterReading.thisWaterReading == 0.0 ||
                    confirmBillBean!!.sendBillBean.meterReading.lastWaterReading == 0.0
                ) {
                    findViewById<LinearLayout>(R.id.ll_water_charge).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_water_reading).visibility = View.GONE
                } else {
                    val tvWaterCharge = findViewById<TextView>(R.id.tvWaterCharge)
                    tvWaterCharge.text =  "${confirmBillBean!!.edtWaterCharge}元"
                    val tvWaterCurrMothNum = findViewById<TextView>(R.id.tvWaterCurrMothNum)
                    tvWaterCurrMothNum.text = confirmBillBean!!.sendBillBean.meterReading.thisWaterReading.toString() + "吨"
                    findViewById<TextView>(R.id.tvWaterLastMothNum).text = confirmBillBean!!.sendBillBean.meterReading.lastWaterReading.toString() + "吨"
                }
                // Electricity follows the same rule: one zero reading hides both electricity rows.
                if (confirmBillBean!!.sendBillBean.meterReading.thisElectricityReading == 0.0 ||
                    confirmBillBean!!.sendBillBean.meterReading.lastElectricityReading == 0.0
                ) {
                    findViewById<LinearLayout>(R.id.ll_electric_charge).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_electric_reading).visibility= View.GONE
                } else {
                    val tvElectCharge = findViewById<TextView>(R.id.tvElectCharge)
                    tvElectCharge.text =  "${confirmBillBean!!.edtElectricityCharge}元"
                    val tvElectLastMothNum = findViewById<TextView>(R.id.tvElectLastMothNum)
                    tvElectLastMothNum.text = confirmBillBean!!.sendBillBean.meterReading.lastElectricityReading.toString() + "kw·h"
                    val tvElectCurrMothNum = findViewById<TextView>(R.id.tvElectCurrMothNum)
                    tvElectCurrMothNum.text =confirmBillBean!!.sendBillBean.meterReading.thisElectricityReading.toString() + "kw·h"
                }
            } else {
                // With no meter reading at all, all four water and electricity rows are hidden.
                findViewById<LinearLayout>(R.id.ll_water_charge).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_water_reading).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_electric_charge).visibility= View.GONE
                findViewById<LinearLayout>(R.id.ll_electric_reading).visibility= View.GONE
            }
            val tvTotalMoney = findViewById<TextView>(R.id.tv_total_money)
            tvTotalMoney.text = "¥ " + confirmBillBean!!.edtTotalMoney
            // A null or empty fee list has no deposit: the deposit row is hidden as below, and the
            // grid stays empty.
            if (confirmBillBean!!.otherFreeList == null || confirmBillBean!!.otherFreeList.isEmpty()) {
                findViewById<View>(R.id.view_rent).visibility= View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_deposit).visibility= View.INVISIBLE
                return
            }
            // The list is cleared first so that a repeated call does not add the fees twice.
            list.clear()
            list.addAll(confirmBillBean!!.otherFreeList)
            // The deposit is shown in its own row and taken out of the fee grid
            for (i in list.indices) {
                // When several entries match, the last one wins, and only that one is taken out
                // below.
                if (list[i].name.equals("押金")) {
                    depositIndex = i
                }
            }
            if (depositIndex != -1) {
                val tvDeposit = findViewById<TextView>(R.id.tvDeposit)
                tvDeposit.text = "${list[depositIndex].price}元"
                // Removing the deposit shifts the later fees up by one, so the grid shows only the
                // other fees.
                list.removeAt(depositIndex)
            } else {
                findViewById<View>(R.id.view_rent).visibility= View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_deposit).visibility= View.INVISIBLE
            }
            adapter?.notifyDataSetChanged()
        }
    }

    private fun initRecyclerView() {
        // The grid is built with size 2, which matches the odd and even handling of view_center in
        // convert.
        LayoutManagerTool.Builder(activity, findViewById<NoScrollRecyclerView>(R.id.otherFreeRecyclerView))
            .size(2)
            .canScroll(true)
            .build()
            .gridLayoutMgr()
        adapter = object : BaseRecyclerAdapter<SendFirstBillBean>(activity, R.layout.item_other_free, list) {
            override fun convert(holder: ViewHolder, bean: SendFirstBillBean, position: Int) {
                // Odd positions show the center divider. Nothing resets it to hidden, so its state
                // depends on the layout default.
                if (position % 2 != 0) {
                    holder.getView<View>(R.id.view_center).visibility= View.VISIBLE
                }
                holder.getView<TextView>(R.id.tv_other_name).text = bean.name
                holder.getView<TextView>(R.id.tv_other_value).text = bean.price.toString() + "元"
            }
        }
        val otherFreeRecyclerView = findViewById<NoScrollRecyclerView>(R.id.otherFreeRecyclerView)
        otherFreeRecyclerView.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    override fun initTitle() {
        setTitle(true, "确认账单")
        setStatusBarBlackFont()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm_send -> httpCommitCreateBill()
            else -> {
            }
        }
    }

    /**
     * The type code picks the request. A first bill returns a contractId that opens BillListAct,
     * while a general bill ignores the response body. confirmBillBean!! throws if the extras
     * carried no bean. Only success is overridden, so on failure the screen stays open.
     */
    private fun httpCommitCreateBill() {
        if (type == CREATE_FRIST_BILL) {
            if (myBillUtil != null) {
                myBillUtil!!.httpCreateFirstBill(confirmBillBean!!, object : RequestCallBack() {
                    override fun success(o: Any?) {
                        // The payload is cast to JSONObject and its "data" object is parsed. If
                        // parsing yields null, no bill list opens, but the event, pop and finish
                        // still run.
                        val returnBean = GsonUtil.gsonToBean(
                            (o as JSONObject).optJSONObject("data"),
                            CreateBillReturnBean::class.java
                        )
                        if (returnBean != null) {
                            val contractId = returnBean.contractId
                            BillListAct.actionStart(activity, contractId)
                        }
                        postEvent(MessageEvent.CONFIRM_SEND_BILL)
                        // Popping everything except the main class and then finishing leaves the
                        // main screen on top of the back stack.
                        ActivitiesManager.getInstance().popAllActivityExceptOne(DataConfig.MAIN_CLASS)
                        finish()
                    }
                })
            }
        } else if (type == CREATE_GENERAL_BILL) {
            if (myBillUtil != null) {
                myBillUtil!!.httpCreateBill(confirmBillBean!!, object : RequestCallBack() {
                    override fun success(o: Any?) {
                        postEvent(MessageEvent.CONFIRM_SEND_BILL)
                        ActivitiesManager.getInstance().popAllActivityExceptOne(DataConfig.MAIN_CLASS)
                        finish()
                    }
                })
            }
        }
    }

    override fun initNetLink() {}
    override fun initData(extras: Bundle?) {
        super.initData(extras)
        // extras!! throws when the activity starts without a bundle. getInt returns 0 for a
        // missing "type", and 0 matches neither type code.
        confirmBillBean = extras!!.getParcelable("bean")
        type = extras.getInt("type")
    }
}
