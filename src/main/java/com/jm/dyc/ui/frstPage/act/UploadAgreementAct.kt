/*
 * Activity screen for entering a rental contract's fee terms in one of three modes, chosen by the
 * "type" bundle value: completing a contract and linking a renter, changing fees, or renewing a
 * contract. The type decides the title, which rows are shown and which submit path the save button
 * takes. arrayList is the single list of extra fees: the adapter displays it, and the add-fee
 * dialog, template import and renewal load all rewrite it, then notify the adapter. currentSelect
 * holds the payment mode, and refershSelectStateAndShow redraws the toggle and month row after
 * every change to it. On start, the template list and, when a contract id is given, the old
 * contract's details are requested at the same time.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ContinueContractBean
import com.jm.dyc.bean.ContractBean
import com.jm.dyc.bean.ContractDetailBean
import com.jm.dyc.bean.ContractOtherFee
import com.jm.dyc.bean.OtherFreeBean
import com.jm.dyc.bean.TemplateOtherFee
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.util.MyBillUtil
import com.jm.dyc.ui.mine.util.MyContractUtil
import com.jm.dyc.widget.dialog.AddOtherFreeDialog
import com.jm.dyc.widget.dialog.ImportFreeModuleDialog
import com.jm.dyc.widget.dialog.SelectTimeDialog
import com.jm.dyc.widget.dialog.TipQrCodeDialog

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

/**
 * Screen flow runs initData (bundle), initViewAndUtil (views and requests) and initTitle
 * (mode-specific title), then responds to taps through onClick.
 */
class UploadAgreementAct : MyTitleBarActivity(), View.OnClickListener {

    /**
     * Built on the first tap of the add button and reused after that, while its result callback is
     * replaced on every open.
     */
    private var addOtherFreeDialog: AddOtherFreeDialog? = null
    /**
     * Set only in initContinueUi, and renewal save returns early while it is null. A save before
     * the old contract's details arrive therefore does nothing.
     */
    private var contractDetailBean: ContinueContractBean? = null//续签合同详情数据

    private var edtRenterName: EditText? = null
    private var edtRenterPhone: EditText? = null
    /**
     * Built once and reused, and receives the current contractList every time it opens.
     */
    private var importFreeModuleDialog: ImportFreeModuleDialog? = null
    private var llExpireTime: LinearLayout? = null
    private var llIntoTime: LinearLayout? = null

    var myBillUtil: MyBillUtil? = null
    /**
     * Every server call on this screen goes through this object. Each caller uses a safe call, so
     * nothing is sent before it is created in initViewAndUtil.
     */
    var myContractUtil: MyContractUtil? = null
    private var recyclerAdapter: BaseRecyclerAdapter<OtherFreeBean>? = null
    private var rlMonth: RelativeLayout? = null
    private var selectTimeDialog: SelectTimeDialog? = null
    private var startTime: String? = null //续签合同开始时间
    private var tvDate: TextView? = null
    private var tvHint: TextView? = null
    private var tvTime: TextView? = null
    /**
     * Stays -1 until initData. Save only acts for PERFECT_AGREEMENT, MODIFY_FREE or
     * CONTINUE_AGREEMENT, so any other value leaves it doing nothing.
     */
    private var type = -1

    /**
     * -1 means there is no existing contract to load, and httpGetOldContractDetail sends no
     * request in that case.
     */
    var contractId = -1
    var houseId = -1

    /**
     * Holds ACCORDING_TO_TIME (0) or ACCORDING_TO_DATE (1), the same codes the server uses for
     * paymentType. It is handed unchanged to both submit calls.
     */
    var currentSelect = ACCORDING_TO_DATE  //按日期收

    /**
     * Formats picked dates as a four-digit year, then a two-digit month and day, separated by
     * hyphens, for the date labels.
     */
    private var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Filled by httpGetMyContractMoudleList, and the import dialog's selected position indexes
     * straight into it.
     */
    private var contractList: ArrayList<ContractBean> = ArrayList()

    /**
     * The same instance backs the adapter and is sent with each submit, so any change must be
     * followed by notifyDataSetChanged to stay on screen.
     */
    val arrayList = ArrayList<OtherFreeBean>()


    override fun layoutResID(): Int {
        return R.layout.activity_upload_agreement
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The !! throws when the bundle is null. Missing int keys read as 0, so a bundle without
        // "contractId" gives 0, not -1.
        type = bundle?.getInt("type")!!
        contractId = bundle.getInt("contractId")
        houseId = bundle.getInt("houseId")
        // Null when the key is absent, as with the four-argument actionStart.
        startTime = bundle.getString("startTime")
    }

    override fun initViewAndUtil() {
        // Both utilities are created here, before the requests at the end of this method use them.
        myContractUtil = MyContractUtil(activity)
        myBillUtil = MyBillUtil(activity)

        tvTime = findViewById(R.id.tv_time)
        tvDate = findViewById(R.id.tv_date)
        rlMonth = findViewById(R.id.rl_month)
        tvHint = findViewById(R.id.tv_hint)

        llIntoTime = findViewById(R.id.ll_into_time)
        llExpireTime = findViewById(R.id.ll_expire_time)
        edtRenterName = findViewById(R.id.edt_renter_name)
        edtRenterPhone = findViewById(R.id.edt_renter_phone)

        tvTime?.setOnClickListener(this)
        tvDate?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_select_into_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_select_out_off_time).setOnClickListener(this)

        // The adapter must exist before the two requests below, because their callbacks notify it.
        initRecyclerView()

        // Starts in by-date mode with the month row shown, until loaded server data changes the
        // mode.
        refershSelectStateAndShow(currentSelect)
        withTypeShowUi()

        // The two requests run independently, and neither waits for the other to return.
        httpGetMyContractMoudleList()
        httpGetOldContractDetail()
    }

    private fun withTypeShowUi() {
        // Only the fee-change mode hides the move-in, expiry and hint rows. The other modes keep
        // the layout's defaults.
        if (type == MODIFY_FREE) {
            //修改合同直接隐藏入住和到期时间选择栏
            llIntoTime?.visibility = View.GONE
            llExpireTime?.visibility = View.GONE
            tvHint?.visibility = View.GONE
        }
    }

    private fun httpGetMyContractMoudleList() {
        // Asks for page 1 with size 30, so the import dialog offers at most thirty templates.
        myContractUtil?.httpGetContractList(1, 30, object : RequestCallBack() {
            override fun success(obj: Any?) {
                val jsResult = obj as JSONObject
                val contractBeanList = GsonUtil.gsonToList(
                    jsResult.optJSONObject("data")
                        .optJSONArray("list"), ContractBean::class.java
                )
                // The list is cleared and then refilled instead of appended to, so a repeated
                // fetch adds no duplicates.
                contractList.clear()
                contractList.addAll(contractBeanList)
            }
        })
    }

    override fun initTitle() {
        // Fee-change mode gets a plain title with no right-hand action. Completing shows the
        // renter name and phone row, and renewal hides it.
        if (type == MODIFY_FREE) {
            setTitle(true, "修改合同费用")
        } else {
            if (type == PERFECT_AGREEMENT) {
                setTitle(true, "完善合同信息", "导入模板")
                val linearNamePhone = findViewById<LinearLayout>(R.id.linear_name_phone)
                linearNamePhone.visibility = View.VISIBLE
            } else if (type == CONTINUE_AGREEMENT) {
                setTitle(true, "续签合同信息", "导入模板")
                val linearNamePhone = findViewById<LinearLayout>(R.id.linear_name_phone)
                linearNamePhone.visibility = View.GONE
            }
            // For every mode other than MODIFY_FREE, the right-hand text is coloured and opens the
            // template import dialog.
            ColorUtil.setTextColor(rightTextView, R.color.color4185FF)
            rightTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //导入模板
                    showImportFreeModuleDialog()
                }
            })
        }
        setStatusBarBlackFont()
    }

    override fun onClick(v: View?) {
        // The keyboard is hidden before any tap is handled, including the payment toggles.
        hideSoftKeyboard()
        when (v?.id) {
            // Both toggle branches set the mode and then redraw the icons, colours and month row.
            R.id.tv_time -> {
                currentSelect = ACCORDING_TO_TIME
                refershSelectStateAndShow(currentSelect)
            }
            R.id.tv_date -> {
                currentSelect = ACCORDING_TO_DATE
                refershSelectStateAndShow(currentSelect)
            }
            R.id.tv_save -> {
                //保存提交
                if (type == PERFECT_AGREEMENT) {
                    httpCommitUploadContract()
                } else if (type == MODIFY_FREE) {
                    showConfirmModifyDialog()
                } else if (type == CONTINUE_AGREEMENT) {
                    httpCommitContinueContract()
                }
            }

            R.id.tv_add -> {
                showAddOtherFreeDialog()
            }

            R.id.tv_select_into_time -> {
                //如果是续签合同则不可以选择入住时间
                if (type != CONTINUE_AGREEMENT) {
                    showSelectTimeDialog(START_TIME)
                }
            }

            R.id.tv_select_out_off_time -> {
                showSelectTimeDialog(END_TIME)
            }
        }
    }

    /**
     * 提交完善后的合同信息及关联租客的名字和手机
     */
    private fun httpCommitUploadContract() {
        // Trimming turns whitespace-only input into an empty string, so the empty check below
        // rejects it.
        val phone = edtRenterPhone!!.text.toString().trim()
        val name = edtRenterName!!.text.toString().trim()

        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone)) {
            showToast("请先完善需要关联租客的信息")
            return
        }
        if (START_TIME > END_TIME) {
            showToast("入住时间不能大于到期时间")
            return
        }
        // run makes myContractUtil the receiver, so nothing is sent if it is null. The views
        // themselves are passed, so the utility reads their current text. The result goes to
        // HttpCommitUploadContractCallBack, which holds this activity.
        myContractUtil?.run {
            val currentHouseId = houseId
            val edtPayTime = findViewById<EditText>(R.id.edt_pay_time)
            val edtRent = findViewById<EditText>(R.id.edt_rent)
            val edtDeposit = findViewById<EditText>(R.id.edt_deposit)
            val edtWaterMoney = findViewById<EditText>(R.id.edt_water_money)
            val edtElectrickMoney = findViewById<EditText>(R.id.edt_electric_money)
            val startTime = findViewById<TextView>(R.id.tv_select_into_time)
            val endTime = findViewById<TextView>(R.id.tv_select_out_off_time)
            this.httpUploadContractV2(
                currentHouseId,
                currentSelect,
                edtPayTime,
                edtRent,
                edtDeposit,
                edtWaterMoney,
                edtElectrickMoney,
                startTime,
                endTime,
                name,
                phone,arrayList, HttpCommitUploadContractCallBack(this@UploadAgreementAct)
            )
        }
    }

    private fun httpCommitContinueContract() {
        if (START_TIME > END_TIME) {
            showToast("入住时间不能大于到期时间")
            return
        }
        // Returns without any message if the old contract's details have not loaded yet.
        contractDetailBean?:return
        myContractUtil?.run {
            // The renewal is keyed by the loaded bean's resourceId, not by the contractId from the
            // bundle.
            val currentContractId = contractDetailBean!!.resourceId
            val edtPayTime = findViewById<EditText>(R.id.edt_pay_time)
            val edtRent = findViewById<EditText>(R.id.edt_rent)
            val edtDeposit = findViewById<EditText>(R.id.edt_deposit)
            val edtWaterMoney = findViewById<EditText>(R.id.edt_water_money)
            val edtElectrickMoney = findViewById<EditText>(R.id.edt_electric_money)
            val startTime = findViewById<TextView>(R.id.tv_select_into_time)
            val endTime = findViewById<TextView>(R.id.tv_select_out_off_time)
            this.renewalContract(
                currentContractId,
                currentSelect,
                edtPayTime,
                edtRent,
                edtDeposit,
                edtWaterMoney,
                edtElectrickMoney,
                startTime,
                endTime,
                arrayList,object : RequestCallBack(){
                    // Only success is overridden. It posts UPLOAD_OR_CONTINUE_SUCCESS, shows a
                    // toast and closes the screen.
                    override fun success(obj: Any?) {
                        //续签成功
                        postEvent(MessageEvent.UPLOAD_OR_CONTINUE_SUCCESS)
                        showToast("保存成功")
                        finish()
                    }
                }
            )
        }
    }


    private fun initRecyclerView() {
        // Gives the recycler a linear layout manager before the adapter is attached below.
        LayoutManagerTool.Builder(activity, findViewById<NoScrollRecyclerView>(R.id.recyclerView)).build().linearLayoutMgr()
        recyclerAdapter = object : BaseRecyclerAdapter<OtherFreeBean>(activity,
            R.layout.item_create_agreement,
            arrayList) {
            // Each row shows the fee name and, in an editable field, its price. An ItemTextWatcher
            // built from the row's bean and that field is then attached.
            override fun convert(holder: ViewHolder, bean: OtherFreeBean, position: Int) {
                val freeName = holder.getView<TextView>(R.id.tv_free_name)
                val freeValue = holder.getView<EditText>(R.id.edt_free_value)
                freeName.text = bean.name
                freeValue.setText(bean.price)
                freeValue.addTextChangedListener(ItemTextWatcher(bean, freeValue))
            }
        }
        findViewById<NoScrollRecyclerView>(R.id.recyclerView).adapter = recyclerAdapter
        recyclerAdapter!!.notifyDataSetChanged()
    }

    private fun showAddOtherFreeDialog() {
        // Built lazily once, so later opens reuse the same dialog.
        if (addOtherFreeDialog == null) {
            addOtherFreeDialog = AddOtherFreeDialog(activity)
        }
        // The callback is replaced on each open, and a fee built in the dialog is appended to the
        // end of arrayList.
        addOtherFreeDialog?.setCallbackListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                val bean = obj as OtherFreeBean
                arrayList.add(bean)
                recyclerAdapter?.notifyDataSetChanged()
            }

        })

        // The fields are cleared before showing, so the previous entry does not reappear.
        addOtherFreeDialog?.clearEditTextContent()
        addOtherFreeDialog?.show()
    }

    private fun showImportFreeModuleDialog() {
        if (importFreeModuleDialog == null) {
            importFreeModuleDialog = ImportFreeModuleDialog(activity)
        }
        // Passes the list again on each open, so the dialog sees the latest fetch. Before that
        // fetch returns, the list is empty.
        importFreeModuleDialog?.setContractListData(contractList)
        importFreeModuleDialog?.setSelectListener(object : RequestCallBack() {
            override fun success(obj: Any?) {
                val currentSelectPostion = obj as Int
                // -1 means nothing was picked. The position must line up with contractList, since
                // it is used as an index into it.
                if (currentSelectPostion != -1 && !contractList.isEmpty()) {
                    val contractBean = contractList[currentSelectPostion]
                    httpGetSelectContractDetail(contractBean.id)
                }
            }

        })
        importFreeModuleDialog?.show()
    }

    /**
     *  根据合同id拿到合同的最新信息
     */
    private fun httpGetSelectContractDetail(contractId: Int) {
        // Fetches the picked template's full detail, and initUploadUi then fills the form from it.
        myContractUtil?.httpGetContractDetail(contractId, object : RequestCallBack() {
            override fun success(obj: Any?) {
                val jsResult = obj as JSONObject
                val contractDetailBean =
                    GsonUtil.gsonToBean(jsResult.optJSONObject("data"), ContractDetailBean::class.java)
                // The !! throws if the parsed bean is null.
                initUploadUi(contractDetailBean!!)
            }

        })
    }


    /**
     * 获取到点击续签的合同信息，据为己所用
     */
    private fun httpGetOldContractDetail() {
        // Only the default -1 skips the request. A bundle missing "contractId" gives 0, and a
        // request is then sent with 0.
        if (contractId != -1) {
            // Uses httpGetSelectContractDetail and parses the response as a ContinueContractBean,
            // unlike the template path, which uses httpGetContractDetail.
            myContractUtil?.httpGetSelectContractDetail(contractId, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    val jsResult = obj as JSONObject
                    val continueContractBean =
                        GsonUtil.gsonToBean(jsResult.optJSONObject("data"), ContinueContractBean::class.java)
                    initContinueUi(continueContractBean!!)
                }

            })
        }
    }

    private fun initUploadUi(contractBean: ContractDetailBean?) {
        contractBean?:return
        // paymentType 0 selects by-time mode. 1 selects by-date mode and fills the pay-day field
        // from paymentTime. Any other value leaves currentSelect as it was.
        if (contractBean.paymentType == 0) {
            currentSelect = ACCORDING_TO_TIME
        } else if (contractBean.paymentType == 1) {
            currentSelect = ACCORDING_TO_DATE
            val edtPayTime = findViewById<EditText>(R.id.edt_pay_time)
            edtPayTime.setText(contractBean.paymentTime.toString())
        }
        // Redraws the toggle for whichever mode was set just above.
        refershSelectStateAndShow(currentSelect)

        val edtRent = findViewById<EditText>(R.id.edt_rent)
        val edtDeposit = findViewById<EditText>(R.id.edt_deposit)
        val edtWaterMoney = findViewById<EditText>(R.id.edt_water_money)
        val edtElectrickMoney = findViewById<EditText>(R.id.edt_electric_money)
        edtRent.setText(contractBean.rent.toString())
        edtDeposit.setText(contractBean.deposit.toString())
        edtWaterMoney.setText(contractBean.waterRate.toString())
        edtElectrickMoney.setText(contractBean.electricityRate.toString())

        // Import replaces the fee list, so fees added by hand before the import are dropped.
        arrayList.clear()
        if (!contractBean.templateOtherFeeList.isEmpty()) {
            val otherFeeList = contractBean.templateOtherFeeList
            for (otherFreeBean: TemplateOtherFee? in otherFeeList) {
                // Each template fee becomes an OtherFreeBean, with its price turned into a string.
                // A null element throws at the !!.
                arrayList.add(OtherFreeBean(otherFreeBean!!.name, otherFreeBean.paymentCycle, otherFreeBean.price.toString()))
            }
        }
        recyclerAdapter?.notifyDataSetChanged()
    }

    private fun initContinueUi(continueContractBean: ContinueContractBean?) {
        continueContractBean?:return
        // Stored before the form is filled, and this is the point from which renewal save starts
        // working.
        contractDetailBean = continueContractBean

        val tvTimeIntoTime = findViewById<TextView>(R.id.tv_select_into_time)
        // The old contract's move-in and expiry dates are copied into the two date labels. Only
        // the expiry can be changed afterwards, because the move-in tap is ignored for renewals.
        tvTimeIntoTime.text = continueContractBean.checkInTime

        val tvTimeEndTime = findViewById<TextView>(R.id.tv_select_out_off_time)
        tvTimeEndTime.text = continueContractBean.expireTime


        // Uses the same paymentType mapping as initUploadUi: 0 means by time, 1 means by date with
        // the pay day filled in.
        if (continueContractBean.paymentType == 0) {
            currentSelect = ACCORDING_TO_TIME
        } else if (continueContractBean.paymentType == 1) {
            currentSelect = ACCORDING_TO_DATE
            val edtPayTime = findViewById<EditText>(R.id.edt_pay_time)
            edtPayTime.setText(continueContractBean.paymentTime.toString())
        }

        refershSelectStateAndShow(currentSelect)

        val edtRent = findViewById<EditText>(R.id.edt_rent)
        val edtDeposit = findViewById<EditText>(R.id.edt_deposit)
        val edtWaterMoney = findViewById<EditText>(R.id.edt_water_money)
        val edtElectrickMoney = findViewById<EditText>(R.id.edt_electric_money)
        edtRent.setText(continueContractBean.rent.toString())
        edtDeposit.setText(continueContractBean.deposit.toString())
        edtWaterMoney.setText(continueContractBean.waterRate.toString())
        edtElectrickMoney.setText(continueContractBean.electricityRate.toString())

        // The old contract's extra fees replace the list wholesale, in the same way as a template
        // import.
        arrayList.clear()
        if (!continueContractBean.contractOtherFeeList.isEmpty()) {
            val otherFeeList = continueContractBean.contractOtherFeeList
            for (otherFreeBean: ContractOtherFee? in otherFeeList) {
                arrayList.add(OtherFreeBean(otherFreeBean!!.name, otherFreeBean.paymentCycle, otherFreeBean.price.toString()))
            }
        }
        recyclerAdapter?.notifyDataSetChanged()
    }


    /**
     * 展示二维码提示弹窗，关闭后退出页面
     */
    fun showLaunchFirstPay(createContractId: Int) {
        // Closing the QR dialog by any means finishes the activity.
        val tipQrCodeDialog = TipQrCodeDialog(this)
        tipQrCodeDialog.show()

        tipQrCodeDialog.dialog.setOnDismissListener( object : DialogInterface.OnDismissListener{
            override fun onDismiss(dialog: DialogInterface?) {
                finish()
            }
        })
    }


    /**
     * Two-button prompt shown after saving. Both the activity and the new contract id are handed
     * to ShowDialogCallBack, which handles the choice.
     */
    fun show(createContractId: Int) {
        val dialog = MySpecificDialog.Builder(activity)
            .strMessage("合同信息已保存成功是否需要发起首次缴费？")
            .strLeft("已线下缴费")
            .strRight("发送账单")
            .myDialogCallBack(ShowDialogCallBack(this, createContractId)).buildDialog()

        dialog.showDialog()
    }

    private fun showConfirmModifyDialog() {
        if (START_TIME > END_TIME) {
            showToast("入住时间不能大于到期时间")
            return
        }
        // Fee changes are sent only through ConfirmModifyCallBack, which receives this activity,
        // after this dialog.
        val dialog = MySpecificDialog.Builder(activity)
            .strMessage("费用信息修改后将同步到自动发送账单设置并在下次缴费时生效，是否确认修改？")
            .strLeft("取消")
            .strRight("确认修改")
            .myDialogCallBack(ConfirmModifyCallBack(this))
            .buildDialog()

        dialog.showDialog()
    }

    private fun showSelectTimeDialog(timeType: Int) {
        // A new picker is built on every open and replaces the field. Its listener captures the
        // timeType given when it was opened.
        selectTimeDialog = SelectTimeDialog(activity,
            SelectTimeDialog.NO_ALL_BTN,
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // START_TIME writes the chosen date to the move-in label and END_TIME to the
                    // expiry label. Any other value writes nothing.
                    if (timeType == START_TIME) {//选择的入住时间
                        val tvTimeIntoTime = findViewById<TextView>(R.id.tv_select_into_time)
                        tvTimeIntoTime.text = simpleDateFormat.format(date)
                    } else if (timeType == END_TIME) {//选择的到期时间
                        val tvTimeEndTime = findViewById<TextView>(R.id.tv_select_out_off_time)
                        tvTimeEndTime.text = simpleDateFormat.format(date)
                    }
                }

            })
        selectTimeDialog?.showDialog()
    }

    /**
     * Both options are first reset to the unselected icon and grey text, and then only the chosen
     * one is highlighted. An index that is neither 0 nor 1 leaves both unselected and the month
     * row as it was.
     */
    private fun refershSelectStateAndShow(currentIndex: Int) {
        tvTime?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ydy_btn_gx),
            null,
            null,
            null)
        tvDate?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ydy_btn_gx),
            null,
            null,
            null)
        ColorUtil.setTextColor(tvTime, R.color.color999999)
        ColorUtil.setTextColor(tvDate, R.color.color999999)
        if (currentIndex == ACCORDING_TO_TIME) {
            tvTime?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ydy_btn_gx_nor),
                null,
                null,
                null)
            // By-time mode hides the month row, and by-date mode below shows it again.
            rlMonth?.visibility = View.GONE
            ColorUtil.setTextColor(tvTime, R.color.color333333)
        } else if (currentIndex == ACCORDING_TO_DATE) {
            tvDate?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ydy_btn_gx_nor),
                null,
                null,
                null)
            rlMonth?.visibility = View.VISIBLE
            ColorUtil.setTextColor(tvDate, R.color.color333333)
        }
    }

    /**
     * Left empty, so the screen adds no network-state handling of its own.
     */
    override fun initNetLink() {
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // The !! throws on a null event. A CONFIRM_SEND_BILL event closes this screen.
        if (event!!.id == MessageEvent.CONFIRM_SEND_BILL) {
            finish()
        }
    }


    companion object {
        /**
         * These payment-mode codes equal the server's paymentType values, 1 for by date and 0 for
         * by time.
         */
        val ACCORDING_TO_DATE = 1
        val ACCORDING_TO_TIME = 0
        /**
         * 完善合同信息
         */
        val PERFECT_AGREEMENT = 2
        /**
         * 修改合同费用
         */
        val MODIFY_FREE = 3
        /**
         * 续签合同信息
         */
        val CONTINUE_AGREEMENT = 4

        /**
         * Picker targets compared only inside showSelectTimeDialog. They share numbers with the
         * agreement types but are never compared against type.
         */
        val START_TIME = 4
        val END_TIME = 5

        /**
         * Launches without a start time, so initData reads null for "startTime".
         */
        fun actionStart(context: Context, type: Int, contractId: Int, houseId: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("contractId", contractId)
            bundle.putInt("houseId", houseId)

            IntentUtil.intentToActivity(context, UploadAgreementAct::class.java, bundle)
        }

        /**
         * Launches with the same three int keys and also puts startTime under "startTime".
         */
        fun actionStart(context: Context, type: Int, contractId: Int, houseId: Int, startTime: String?) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("contractId", contractId)
            bundle.putInt("houseId", houseId)

            bundle.putString("startTime", startTime.toString())

            IntentUtil.intentToActivity(context, UploadAgreementAct::class.java, bundle)
        }
    }
}
