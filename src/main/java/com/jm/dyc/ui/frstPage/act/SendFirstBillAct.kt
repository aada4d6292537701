/*
 * Builds and sends the first charge bill for one house. The house id comes in through the start
 * bundle, and the bill info for that house is fetched from the server. That info is turned into
 * rows for the rent, the deposit and any contract fees. The rows go into firstArrayList, which is
 * the one list shared by the recycler adapter, the total calculation and the confirm call. Price
 * edits, row toggles and fees added through the dialog all change that list in place and then
 * recompute the total field. The activity finishes when a CONFIRM_SEND_BILL event arrives.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.DateUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.tools.utils.TextSetColorAndClickUtil
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.SendBillBean
import com.jm.dyc.bean.SendFirstBillBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.util.MyBillUtil
import com.jm.dyc.widget.dialog.SendBillAddOtherFreeDialog

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_send_first_bill.*

import org.json.JSONObject

/**
 * 发送首次收费账单
 */
class SendFirstBillAct : MyTitleBarActivity(), View.OnClickListener {

    companion object {

        /**
         * Starts this screen with the house id under the "houseId" key, which initData reads back.
         */
        fun actionStart(context: Context, houseId: Int) {
            var bundle = Bundle()
            bundle.putInt("houseId", houseId)
            IntentUtil.intentToActivity(context, SendFirstBillAct::class.java, bundle)
        }
    }

    private var myBillUtil: MyBillUtil? = null
    private var firstAecyclerAdapter: BaseRecyclerAdapter<SendFirstBillBean>? = null
    private var sendBillAddOtherFreeDialog: SendBillAddOtherFreeDialog? = null
    /**
     * Keeps -1 until initData reads the bundle, and httpGetBillInfo sends whatever value is here.
     */
    private var houseId = -1
    private var sendBillBean: SendBillBean? = null
    /**
     * Holds the rows backing the adapter; it is never replaced, only cleared and refilled, so the
     * adapter keeps seeing the same list.
     */
    private val firstArrayList = ArrayList<SendFirstBillBean>()

    override fun initViewAndUtil() {
        myBillUtil = MyBillUtil(getActivity())
        tv_add_first.setOnClickListener(this)
        btn_confirm_bill.setOnClickListener(this)

        initFristRecyclerView()
        httpGetBillInfo()
    }


    private fun httpGetBillInfo() {
        if (myBillUtil != null) {
            myBillUtil?.httpGetBillInfo(houseId, object : RequestCallBack() {
                override fun success(obj: Any?) {

                    // The response's "data" object is parsed into a SendBillBean and kept for the
                    // confirm button; if parsing gives null, the UI is not filled.
                    sendBillBean = GsonUtil.gsonToBean((obj as JSONObject).optJSONObject("data"), SendBillBean::class.java)

                    sendBillBean?.let {
                        initUi(it)
                    }
                }
            })
        }
    }

    private fun initUi(bean: SendBillBean) {
        // Clearing first means a repeated fetch rebuilds the rows instead of appending duplicates.
        firstArrayList?.clear()
        tvRoom.text = bean.name
        val str = "租客：${bean.tenantAccount.realName}       电话：${bean.tenantAccount.mobile}"
        // Only the text after the last full-width colon, which is the phone number, gets the
        // highlight colour.
        TextSetColorAndClickUtil.setColorAndClick(tvNameAndPhone, str, str.lastIndexOf("：") + 1, str.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, resources.getColor(R.color.color4185FF), null)

        //按付款方式计算租金
        if (bean.paymentType == 1) {
            // With paymentType 1 the rent row holds a prorated amount; with 0 it holds the full
            // rent; any other type adds no rent row.
            firstArrayList.add(SendFirstBillBean(1, "租金", caculateRentMoney(bean.checkInTime, bean.paymentTime, bean.rent)))

        } else if (bean.paymentType == 0) {
            firstArrayList.add(SendFirstBillBean(1, "租金", bean.rent.toString()))
        }
        // A zero deposit adds no row.
        if (bean.deposit != 0.0) {
            firstArrayList.add(SendFirstBillBean(2, "押金", bean.deposit.toString()))
        }

        //增加其他费用
        if (bean.contractOtherFeeList != null && !bean.contractOtherFeeList.isEmpty()) {

            for (item in bean.contractOtherFeeList) {
                firstArrayList.add(SendFirstBillBean(2, item.name, item.price.toString()))
            }
        }
        firstAecyclerAdapter?.notifyDataSetChanged()

        // The total is recomputed after the rows are rebuilt, because the rows replace any
        // previous list content.
        caculateTotalFreeAndShow()
    }

    /**
     * Prorates the monthly price over the days from check-in to the next pay day, divided by the
     * length of the check-in month. Example: check-in on day 10, payDate 15, a 31-day month and
     * price 1000 give 5 days, so 1000 / 31 * 5 = 161.29.
     */
    private fun caculateRentMoney(intoTime: String, payDate: Int, price: Double): String {

        //算出首次交房租的时间,并算出租客住的天数,用租金除以当月的天数乘以住的天数就是房租．
        val calander = DateUtil.getCalander(intoTime, "yyyy-MM-dd HH:mm:ss")
        val year = calander.get(Calendar.YEAR)
        val month = calander.get(Calendar.MONTH) + 1
        val day = calander.get(Calendar.DAY_OF_MONTH)
        val days = DateUtil.getMonthDaysNum(year, month)
        var resultDays = 0

        //是否当前月的
        if (day < payDate) {//在账单时间前入住的就就是当前月交的
            // Check-in before the pay day counts only the days remaining until that day in the
            // same month.
            resultDays = payDate - day

        } else {//账单时间后入住的就是下个月要交的
            // On or after the pay day, the count runs from the check-in time to the pay day of the
            // following month, using DateUtil's day difference. The divisor is still the check-in
            // month's length.
            resultDays = DateUtil.requestTimeBetweenDay(intoTime, DateUtil.withYMDGetDateTime(year, month + 1, payDate))
        }

        // The value is rounded half-up to two places and then turned back into a Double, so a
        // whole result prints as "500.0" rather than "500.00".
        return "${BigDecimal(price / days * resultDays).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}"
    }

    override fun initTitle() {
        setTitle(true, "发送账单")
        setStatusBarBlackFont()
    }

    override fun layoutResID(): Int {
        return R.layout.activity_send_first_bill
    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.btn_confirm_bill -> {
                if (sendBillBean != null && myBillUtil != null) {
                    // The typed total is sent as shown, so a hand-edited total field is passed
                    // along instead of the sum of the rows.
                    myBillUtil?.confirmFirstBill(houseId, sendBillBean!!, edt_total.text.toString(), firstArrayList)

                }
            }
            R.id.tv_add_first -> showAddOtherFreeDailog()
        }
    }

    internal fun caculateTotalFreeAndShow() {

        var totalFree = 0.0

        if (!firstArrayList.isEmpty()) {
            for (item in firstArrayList) {

                // Only selected rows with a non-empty price are summed. A price that is not a
                // number (a lone decimal point) counts as 0.
                if (item.isSelect && !StringUtil.isEmpty(item.price)) {
                    // Example: selected rows priced "1500" and "." plus an unselected "200" give
                    // 1500.0.
                    totalFree += item.price.toDoubleOrNull() ?: 0.0
                }
            }
        }
        //显示出来
        edt_total.setText("$totalFree")
    }

    private fun initFristRecyclerView() {

        LayoutManagerTool.Builder(getActivity(), firstRecyclerView).build().linearLayoutMgr()

        // The adapter binds straight to firstArrayList, so rows changed elsewhere only appear
        // after notifyDataSetChanged.
        firstAecyclerAdapter = object : BaseRecyclerAdapter<SendFirstBillBean>(getActivity(),
                R.layout.item_first_send_bill, firstArrayList) {
            override fun convert(holder: ViewHolder, bean: SendFirstBillBean, position: Int) {

                val edtPrice = holder.getView<EditText>(R.id.edt_price)
                val checkBox = holder.getView<TextView>(R.id.tv_free_name)
                // The watcher of this view's earlier bind is taken off before setText, so it
                // writes into no other row's bean.
                (edtPrice.tag as? TextWatcher)?.let { edtPrice.removeTextChangedListener(it) }
                edtPrice.setText("" + bean.price)
                checkBox.setText(bean.name)

                if (bean.isSelect) {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ydy_btn_gx_nor), null, null, null);
                } else {
                    checkBox.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ydy_btn_gx), null, null, null);

                }

                // The watcher is stored in the view's tag so the next bind of this recycled view
                // can find it and remove it.
                edtPrice.tag = object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                        // Each edit writes the raw text into this row's bean and re-sums the
                        // total, so the total tracks typing live.
                        bean.price = edtPrice.text.toString()
                        caculateTotalFreeAndShow()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                }
                // The listener is attached after setText, so filling the field during bind does
                // not itself fire the watcher.
                edtPrice.addTextChangedListener(edtPrice.tag as TextWatcher)

                checkBox.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Toggling rebinds every row, which also refreshes the icon chosen by
                        // isSelect.
                        bean.isSelect = !bean.isSelect
                        firstAecyclerAdapter?.notifyDataSetChanged()

                        caculateTotalFreeAndShow()
                    }
                })
            }
        }

        firstRecyclerView.adapter = firstAecyclerAdapter
    }

    private fun showAddOtherFreeDailog() {
        // The dialog is created once and reused, but its callback is set again on each open.
        if (sendBillAddOtherFreeDialog == null) {
            sendBillAddOtherFreeDialog = SendBillAddOtherFreeDialog(getActivity())
        }
        sendBillAddOtherFreeDialog?.setCallbackListener(object : RequestCallBack() {
            override fun success(obj: Any?) {

                // The dialog returns a ready SendFirstBillBean, which is appended as a new row.
                firstArrayList?.add(obj as SendFirstBillBean)
                firstAecyclerAdapter?.notifyDataSetChanged()

                caculateTotalFreeAndShow()
            }
        })

        sendBillAddOtherFreeDialog?.show()
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        if (event != null) {
            // Other event ids are ignored; only the send-confirmation event closes this screen.
            if (event.id == MessageEvent.CONFIRM_SEND_BILL) {
                finish()
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Requires a non-null bundle; a missing key yields 0.
        houseId = bundle!!.getInt("houseId")
    }

    override fun initNetLink() {

    }
}
