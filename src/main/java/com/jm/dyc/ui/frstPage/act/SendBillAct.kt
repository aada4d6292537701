/*
 * Activity screen for building one house's bill. initData reads houseId and type, then
 * initViewAndUtil sets up the views and requests the bill data; the response fills the rent, the
 * water and electricity meter fields, and the other-fee list shared with the RecyclerView. Edits
 * to rent, the two rates and other-fee prices, plus additions from the add-fee dialog, all go
 * through caculateTotalFreeAndShow, which first refreshes the water and electricity totals and
 * then writes the grand total. Confirm hands the fields and the fee list to MyBillUtil, and a
 * CONFIRM_SEND_BILL event closes the screen.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.DateUtil
import com.jm.core.common.tools.base.EditUtil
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
import com.jm.dyc.ui.frstPage.util.HouseDetailUtil
import com.jm.dyc.ui.mine.util.MyBillUtil
import com.jm.dyc.widget.dialog.SendBillAddOtherFreeDialog

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Calendar

import org.json.JSONObject

/**
 * Description:发送账单
 */
class SendBillAct : MyTitleBarActivity(), View.OnClickListener {
    /**
     * Stays -1 until initData reads it; it is sent with both the bill request and the confirm
     * call.
     */
    private var houseId: Int = -1
    /**
     * Compared with NO_WE_BILL and GENERAL_BILL; any other value skips both type-specific
     * branches, so no meter fields are filled or hidden.
     */
    private var type: Int = -1
    private var houseDetailUtil: HouseDetailUtil? = null
    //是否包含水/电费
    private var isIncludeWater:Boolean = false
    /**
     * Both flags are set true only in setGeneralBillUi, when a section has a nonzero reading; they
     * decide whether that section's total is computed and added to the sum.
     */
    private var isIncludeElectric:Boolean = false
    //一些自定义的费用
    private var recyclerAdapter: BaseRecyclerAdapter<SendFirstBillBean>? = null
    /**
     * The same list backs the adapter, the total sum and the confirm call; it gets contract fees
     * with paymentCycle 1 and entries from the add-fee dialog.
     */
    private val arrayList: ArrayList<SendFirstBillBean> = arrayListOf()
    //添加其他费用的弹窗
    private var sendBillAddOtherFreeDialog: SendBillAddOtherFreeDialog? = null
    /**
     * Stays null until the bill request succeeds and its data maps to a bean.
     */
    private var sendBillBean: SendBillBean? = null
    private var myBillUtil: MyBillUtil? = null

    /**
     * houseId and type must already be set here, because withTypeInitUi and httpGetBillInfo read
     * them.
     */
    override fun initViewAndUtil() {
        houseDetailUtil = HouseDetailUtil(activity)
        myBillUtil = MyBillUtil(activity)

        //添加其他费用
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        //确认账单
        findViewById<Button>(R.id.btn_confirm_bill).setOnClickListener(this)
        // The adapter is created before the request starts, so initFreeUi can notify it when the
        // response arrives.
        initRecyclerView()
        //根据类型初始化ui
        withTypeInitUi()
        //获取账单的信息
        httpGetBillInfo()
        //设置编辑框的监听
        setEditTextListener()
    }

    /**
     * Money type with 2 decimal places on each field; both status callbacks recompute, so the
     * total refreshes whether a field is emptied or all are filled. The reading fields have no
     * listener here.
     */
    private fun setEditTextListener(){
        //设置编辑框支持的类型
        EditUtil.setMoneyEditType(edt(R.id.edt_rent),2)
        EditUtil.setMoneyEditType(edt(R.id.edt_water_rate),2)
        EditUtil.setMoneyEditType(edt(R.id.edt_electric_rate),2)
        EditUtil.setEditStatusListener(object :EditUtil.EditStatusCallBack{
            override fun haveNull(editText: EditText?) {
                caculateTotalFreeAndShow()
            }

            override fun allFill() {
                caculateTotalFreeAndShow()
            }
        },edt(R.id.edt_rent),edt(R.id.edt_water_rate),edt(R.id.edt_electric_rate))
    }

    /**
     * 根据类型初始化ui
     */
    private fun withTypeInitUi() {
        // Only NO_WE_BILL hides both meter sections at this point; for GENERAL_BILL each section
        // is hidden later, depending on its readings.
        when (type) {
            NO_WE_BILL -> {
                hindWaterBillItem()
                hindElectricBillItem()
            }
        }
    }

    /**
     * 隐藏水费账单部分
     */
    private fun hindWaterBillItem() {
        // Each row is hidden together with the divider view that follows it.
        rl(R.id.rl_water_rate).visibility = View.GONE
        v(R.id.view_water_rate).visibility = View.GONE

        rl(R.id.rl_this_water_reading_num).visibility = View.GONE
        v(R.id.view_this_water_read_num).visibility = View.GONE

        rl(R.id.rl_last_water_read_num).visibility = View.GONE
        v(R.id.view_last_water_read_num).visibility = View.GONE

        rl(R.id.rl_water_total_money).visibility = View.GONE
        v(R.id.view_water_total_money).visibility = View.GONE
    }

    /**
     * 隐藏电费账单部分
     */
    private fun hindElectricBillItem(){
        rl(R.id.rl_electric_rate).visibility = View.GONE
        v(R.id.view_electric_rate).visibility = View.GONE

        rl(R.id.rl_this_electric_reading).visibility = View.GONE
        v(R.id.view_this_electirc_reading).visibility = View.GONE

        rl(R.id.rl_last_electirc_reading).visibility = View.GONE
        v(R.id.view_last_electirc_reading).visibility = View.GONE

        rl(R.id.rl_electric_total_money).visibility = View.GONE
        v(R.id.view_electric_total_money).visibility = View.GONE
    }

    /**
     * 获取账单的信息
     */
    private fun httpGetBillInfo(){
        // There is no failure override. If "data" maps to null, initUi is not called and confirm
        // stays inert.
        myBillUtil?.httpGetBillInfo(houseId,object :RequestCallBack(){
            override fun success(obj: Any?) {
                val jsonObject = obj as JSONObject
                sendBillBean = GsonUtil.gsonToBean(jsonObject.optJSONObject("data"),SendBillBean::class.java)
                sendBillBean?.let {
                    initUi(it)
                }
            }
        })
    }

    /**
     * 根据账单信息初始化ui
     */
    private fun initUi(bean: SendBillBean){
        //检测是不是退房账单
        checkBillIsRetireHouseBill(bean.expireTime)

        //房间号码
        tv(R.id.tvRoom).text = bean.name
        //租客信息
        val str = "租客：${bean.tenantAccount.realName}       电话：${bean.tenantAccount.mobile}"
        // The colored span runs from just after the last full-width colon to the end, which covers
        // the phone number.
        TextSetColorAndClickUtil.setColorAndClick(
            tv(R.id.tvNameAndPhone),
            str,
            str.lastIndexOf("：")+1,
            str.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
            resources.getColor(R.color.color4185FF),
            null
        )

        // Runs after checkBillIsRetireHouseBill because initFreeUi reads isRetireHouseBill.
        initFreeUi(bean)
    }

    /**
     * 初始化费用部分的UI
     */
    private fun initFreeUi(bean: SendBillBean){
        //房租
        if (isRetireHouseBill) {
            //退房账单,房租根据剩余天数计算出来
            edt(R.id.edt_rent).setText(calculateRentMoney(bean.expireTime,bean.rent))
        }else{
            // A normal bill shows the full rent as the bean holds it.
            edt(R.id.edt_rent).setText("${bean.rent}")
        }

        // Only GENERAL_BILL fills the meter fields and sets the include flags.
        when(type){
            GENERAL_BILL->{
                setGeneralBillUi(bean)
            }
        }
        if (!bean.contractOtherFeeList.isNullOrEmpty()) {
            val feeList = bean.contractOtherFeeList
            feeList?.forEach {
                // Only fees with paymentCycle 1 enter the list; each becomes a SendFirstBillBean
                // whose price is the fee's price as text.
                if (it.paymentCycle == 1) {
                    //只加入只需要交付当月的其他费用列表
                    arrayList.add(SendFirstBillBean(2,it.name,it.price.toString()))
                }
            }
        }
        // This is followed by one total recompute, so the fee rows and the total agree.
        recyclerAdapter?.notifyDataSetChanged()
        //计算一遍总数并显示
        caculateTotalFreeAndShow()
    }

    /**
     * 计算当月房租
     */
    private fun calculateRentMoney(expireTime: String,rentPrice: Double): String{
        // The expiry is parsed with the seconds pattern here, while checkBillIsRetireHouseBill
        // uses "yyyy-MM-dd".
        val calander = DateUtil.getCalander(expireTime, "yyyy-MM-dd HH:mm:ss")
        val expireDay = calander.get(Calendar.DAY_OF_MONTH)
        val today = Calendar.getInstance()
        val todayDay = today.get(Calendar.DAY_OF_MONTH)
        // The divisor is the number of days in the expiry month.
        val expireMonthDays = DateUtil.getMonthDaysNum(calander.get(Calendar.YEAR),calander.get(Calendar.MONTH)+1)
        //到期日与今天相差的天数
        val difToCurrent = if (expireDay > todayDay)
            expireDay - todayDay
        else
            todayDay - expireDay
        // The quotient is returned as raw Double text, without rounding.
        return "${rentPrice/expireMonthDays * difToCurrent}"
    }

    /**
     * 设置普通账单的ui
     */
    private fun setGeneralBillUi(bean: SendBillBean){
        //有抄表信息时
        if (bean.meterReading != null) {
            // A section is kept only when either reading is nonzero; when both are 0.0 the section
            // is hidden and its flag stays false.
            if (bean.meterReading.thisWaterReading != 0.0 || bean.meterReading.lastWaterReading != 0.0) {
                edt(R.id.edt_water_rate).setText("${bean.waterRate}")
                edt(R.id.edt_this_water_reading).setText("${bean.meterReading.thisWaterReading}")
                edt(R.id.edt_last_water_reading).setText("${bean.meterReading.lastWaterReading}")
                isIncludeWater = true
            } else {
                hindWaterBillItem()
            }
            if (bean.meterReading.thisElectricityReading != 0.0 || bean.meterReading.lastElectricityReading != 0.0) {
                edt(R.id.edt_electric_rate).setText("${bean.electricityRate}")
                edt(R.id.edt_this_electric_reading).setText("${bean.meterReading.thisElectricityReading}")
                edt(R.id.edt_last_electric_reading).setText("${bean.meterReading.lastElectricityReading}")
                isIncludeElectric = true
            }else{
                hindElectricBillItem()
            }
        }
    }

    /**
     * 传入到期时间来判断当前是不是退房账单(到期时间在当月)
     */
    private var isRetireHouseBill:Boolean = false
    /**
     * The flag is only ever set true here, never reset. It is true when the expiry year and month
     * equal the current ones.
     */
    private fun checkBillIsRetireHouseBill(expireTime: String){
        val calander = DateUtil.getCalander(expireTime, "yyyy-MM-dd")
        val expireYear = calander.get(Calendar.YEAR)
        // Calendar months start at 0, hence +1 to compare with DateUtil.getMonth.
        val expireMonth = calander.get(Calendar.MONTH)+1

        val currentYear = DateUtil.getYear()
        val currentMonth = DateUtil.getMonth()

        if (expireYear == currentYear && expireMonth == currentMonth) {
            isRetireHouseBill = true
        }
    }

    /**
     * No network setup is needed at this stage; the bill request starts from initViewAndUtil.
     */
    override fun initNetLink() {
    }

    override fun layoutResID(): Int {
        return R.layout.activity_send_bill
    }

    override fun initTitle() {
        setTitle(true, "发送账单")
        setStatusBarBlackFont()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add -> {
                showAddOtherFreeDailog()
            }
            R.id.btn_confirm_bill -> {
                // sendBillBean is null until the bill request succeeds, so until then confirm does
                // nothing.
                myBillUtil?.createConfirmBillAndTurnToPage(houseId, sendBillBean ?: return,
                    edt(R.id.edt_rent),edt(R.id.edt_water_total),edt(R.id.edt_electric_total),
                    edt(R.id.edt_total),arrayList)
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle must not be null. getInt returns 0 for a missing key, which matches neither
        // type constant.
        houseId = bundle!!.getInt("houseId")
        type = bundle.getInt("type")
    }

    /**
     * 初始化Recyclerview
     */
    private fun initRecyclerView() {
        // Gives the fee list a linear layout.
        LayoutManagerTool.Builder(activity,rv(R.id.recyclerView)).build().linearLayoutMgr()

        recyclerAdapter = object :
            BaseRecyclerAdapter<SendFirstBillBean>(activity, R.layout.item_send_bill_add_other_free, arrayList) {
            // The bean is captured by the watcher, so each edit writes into the row currently
            // bound to this view.
            override fun convert(holder: ViewHolder, bean: SendFirstBillBean, position: Int) {
                val edtPrice = holder.getView<EditText>(R.id.edt_price)
                // The watcher of this view's earlier bind is taken off before setText, so it
                // writes into no other row's bean. Calling setText before addTextChangedListener
                // keeps this bind's watcher from firing on its own setText.
                (edtPrice.tag as? TextWatcher)?.let { edtPrice.removeTextChangedListener(it) }
                edtPrice.setText(bean.price)
                holder.getView<TextView>(R.id.tv_free_name).text = bean.name

                EditUtil.setMoneyEditType(edtPrice,2)
                // The watcher is kept in the view's tag so the next bind of this recycled view can
                // remove it.
                edtPrice.tag = object : TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                        // Reads the field, not s; both hold the same text. The total is then
                        // recomputed from arrayList.
                        bean.price = edtPrice.text.toString()

                        caculateTotalFreeAndShow()
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }
                edtPrice.addTextChangedListener(edtPrice.tag as TextWatcher)
            }
        }
        rv(R.id.recyclerView).adapter = recyclerAdapter
        // The list is normally empty at this point; the data arrives later through initFreeUi.
        recyclerAdapter!!.notifyDataSetChanged()
    }

    /**
     * 计算总金额并展示出来
     */
    fun caculateTotalFreeAndShow() {
        calculateWaterMoney()
        calculateElectricMoney()
        // The sum covers rent, the included meter totals and every non-empty fee price; any text
        // that does not parse adds 0.
        var totalFree = 0.0
        if (!StringUtil.isEmpty(edt(R.id.edt_rent).text.toString())) {
            totalFree += edt(R.id.edt_rent).text.toString().toDoubleOrNull() ?: 0.0
        }

        if (isIncludeWater) {
            // This reads the total field that calculateWaterMoney filled. If the rate or a reading
            // is empty, that field keeps its previous text; an emptied total counts as 0.
            totalFree += edt(R.id.edt_water_total).text.toString().toDoubleOrNull() ?: 0.0
        }
        if (isIncludeElectric) {
            totalFree += edt(R.id.edt_electric_total).text.toString().toDoubleOrNull() ?: 0.0
        }

        if (!arrayList.isNullOrEmpty()) {
            arrayList.forEach {
                if (!StringUtil.isEmpty(it.price)) {
                    totalFree += it.price.toDoubleOrNull() ?: 0.0
                }
            }
        }

        //解决金额累加不精准的问题
        val bd = BigDecimal(totalFree).setScale(2, BigDecimal.ROUND_HALF_UP)
        val totalFreeD = bd.toDouble()

        edt(R.id.edt_total).setText("$totalFreeD")
    }

    /**
     * 计算水费情况
     */
    var decimalFormat: DecimalFormat = DecimalFormat("0.00")
    private fun calculateWaterMoney() {
        if (isIncludeWater) {
            //判断水费的抄表数据
            if (!StringUtil.isEmpty(edt(R.id.edt_water_rate).text.toString())) {
                // An empty or unfinished reading or rate leaves the total field as it is, like an
                // empty rate.
                val currentWaterNum = edt(R.id.edt_this_water_reading).text.toString().toDoubleOrNull() ?: return
                val waterLastNum = edt(R.id.edt_last_water_reading).text.toString().toDoubleOrNull() ?: return
                val waterRate = edt(R.id.edt_water_rate).text.toString().toDoubleOrNull() ?: return
                // For example, this 120, last 100 and rate 3.5 give 20*3.5 = "70.00"; if this is
                // below last, the result is negative.
                val totalWaterMonehy = decimalFormat.format((currentWaterNum - waterLastNum) * waterRate)

                edt(R.id.edt_water_total).setText("$totalWaterMonehy")
            }
        }
    }
    private fun calculateElectricMoney() {
        if (isIncludeElectric) {
            //判断电费的抄表数据
            if (!StringUtil.isEmpty(edt(R.id.edt_electric_rate).text.toString())) {
                val currentElectricNum = edt(R.id.edt_this_electric_reading).text.toString().toDoubleOrNull() ?: return
                val electricLastNum = edt(R.id.edt_last_electric_reading).text.toString().toDoubleOrNull() ?: return
                val electricRate = edt(R.id.edt_electric_rate).text.toString().toDoubleOrNull() ?: return
                // Same steps as water: (this - last) * rate, written as two-decimal text to the
                // electric total field.
                val totalElectricMoney = decimalFormat.format((currentElectricNum - electricLastNum) * electricRate)

                edt(R.id.edt_electric_total).setText("$totalElectricMoney")
            }
        }
    }

    /**
     * 添加其他费用
     */
    private fun showAddOtherFreeDailog() {
        // The dialog is built once and reused, while its callback is set again on every open.
        if (sendBillAddOtherFreeDialog == null) {
            sendBillAddOtherFreeDialog = SendBillAddOtherFreeDialog(activity)
        }

        sendBillAddOtherFreeDialog?.setCallbackListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                // The result is cast to SendFirstBillBean, appended, shown, and counted in the
                // total.
                arrayList.add(obj as SendFirstBillBean)
                recyclerAdapter?.notifyDataSetChanged()
                caculateTotalFreeAndShow()
            }
        })
        sendBillAddOtherFreeDialog?.show()
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // Sent after a confirmed bill, so this screen closes then.
        if (event != null && event.id == MessageEvent.CONFIRM_SEND_BILL) {
            finish()
        }
    }

    companion object {
        //无水电费账单
        val NO_WE_BILL: Int = 2
        //普通账单
        val GENERAL_BILL: Int = 3

        /**
         * Puts houseId and type under the same keys that initData reads.
         */
        fun actionStart(context: Context, houseId: Int, type: Int) {
            val bundle  = Bundle().apply {
                putInt("houseId",houseId)
                putInt("type",type)
            }

            IntentUtil.intentToActivity(context, SendBillAct::class.java, bundle)
        }
    }
}
