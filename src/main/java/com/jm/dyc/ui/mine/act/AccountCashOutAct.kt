/*
 * A screen for withdrawing a balance to a bank card. actionStart puts the balance in the launch
 * bundle, and initData reads it back. initViewAndUtil wires the clicks and the amount field, then
 * requests the default card, an HTML text for the webView and the minimum withdrawal. The withdraw
 * button checks the amount against the minimum and the balance and requires a card. It then asks
 * for an SMS code and opens a code dialog; on success the application is submitted and a
 * confirmation dialog closes the screen. Card data is reloaded on ADD_BANK_SUCCESS events or when
 * the card picker returns.
 */
package com.jm.dyc.ui.mine.act

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.EditUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.font.WebViewUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.MyBankBean
import com.jm.dyc.bean.VipImageBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.ui.mine.util.MyBankUtil
import com.jm.dyc.ui.mine.util.MyVipUtil
import com.jm.dyc.widget.dialog.InputPhoneCodeDialog

import org.json.JSONObject

/**
 * activity: 账户提现
 */
class AccountCashOutAct : MyTitleBarActivity(), View.OnClickListener {
    // 当前的账户余额
    private var currentMoney: Double = 0.0
    /**
     * Card that withdrawals go to; null hides the card block and makes clickImmediatelyCashBut
     * open the add-card dialog instead of asking for a code.
     */
    var myBankBean: MyBankBean? = null
    private var myBankUtil: MyBankUtil? = null
    var edtCashOutMoney: EditText? = null
    private var myVipUtil: MyVipUtil? = null
    /**
     * Stays 0.0 until httpGetMinCashMoney succeeds, so until then any positive amount passes the
     * minimum check.
     */
    private var minCashMoney: Double = 0.0
    /**
     * Created on first use and reused for every later withdrawal attempt.
     */
    var inputPhoneCodeDialog: InputPhoneCodeDialog? = null

    override fun initViewAndUtil() {
        myBankUtil = MyBankUtil(getActivity())
        myVipUtil = MyVipUtil(getActivity())
        findViewById<Button>(R.id.btn_immediately_cash_out).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_change_bank_card).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_bank).setOnClickListener(this)
        edtCashOutMoney = findViewById(R.id.edt_cash_out_money)
        addEditTextListener()
        val tvCurrentMoney = findViewById<TextView>(R.id.tv_current_money)
        // Shows currentMoney as it is when this runs, using Kotlin's default Double formatting, so
        // 1234.5 shows as "¥ 1234.5".
        tvCurrentMoney.text = "¥ $currentMoney"
        httpGetDefaultBankInfo()
        httpGetMinCashMoney()
    }

    private fun httpGetMinCashMoney() {
        // Reads the config entry keyed "minCashMoney"; if no bean can be built from the response,
        // the previous minimum is kept.
        myVipUtil?.httpGetVipImage("minCashMoney", object : RequestCallBack() {
            override fun success(obj: Any?) {
                val result = obj as JSONObject
                val bean = GsonUtil.gsonToBean(result.optJSONObject("data"), VipImageBean::class.java)
                if(bean != null){
                    minCashMoney = bean.value.toDouble()
                }
            }
        })
    }

    private fun httpGetDefaultBankInfo() {
        myBankUtil?.httpGetDefaultBankInfo(object : RequestCallBack() {
            override fun success(obj: Any?) {
                val result = obj as JSONObject
                // Whatever gsonToBean returns, null included, replaces the current card, and the
                // UI is switched to match it.
                myBankBean = GsonUtil.gsonToBean(result.optJSONObject("data"), MyBankBean::class.java)
                initDefaultBankInfoUi(myBankBean)
            }
        })
        // Also loads the text shown in the webView, so an ADD_BANK_SUCCESS event refreshes both
        // the card and this text.
        HttpCenter.getInstance(this).userHttpTool.httpZCXY(6, object :
            LoadingErrorResultListener(activity) {
            override fun normal(threadRunId: Int, obj: JSONObject?, vararg data: Any?) {
                val jsonObject = obj as JSONObject
                showViewData(jsonObject.optJSONObject("data").optString("content"))
            }
        })
    }

    /**
     * 初始化界面
     */
    private fun initDefaultBankInfoUi(myBankBean: MyBankBean?) {
        // Exactly one of two states is shown: the add-card link alone, or the change-card link
        // together with the card block.
        if (myBankBean != null) {
            findViewById<TextView>(R.id.tv_add_bank).visibility = View.GONE
            findViewById<TextView>(R.id.tv_change_bank_card).visibility = View.VISIBLE
            val llDefaltBankInfo = findViewById<LinearLayout>(R.id.ll_default_bank_info)
            llDefaltBankInfo.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_people_name).text = myBankBean.bankNick
            // The account number goes through StringUtil.hideBankNum before display.
            findViewById<TextView>(R.id.tv_bank_num).text = StringUtil.hideBankNum(myBankBean.bankAccount)
            findViewById<TextView>(R.id.tv_bank_name).text = myBankBean.bankName
        } else {
            findViewById<TextView>(R.id.tv_add_bank).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_change_bank_card).visibility = View.GONE
            val llDefaltBankInfo = findViewById<LinearLayout>(R.id.ll_default_bank_info)
            llDefaltBankInfo.visibility = View.GONE
        }
    }

    private fun initWebView() {
        WebViewUtil.setWebViewSetting(findViewById(R.id.webView))
    }

    private fun showViewData(strText: String) {
        // WebView calls must run on the UI thread; runOnUiThread runs the block at once if already
        // there, otherwise posts it.
        activity.runOnUiThread {
            LoadHtml(strText)
        }
    }

    private fun LoadHtml(strText: String) {
        WebViewUtil.loadHtml(strText, findViewById(R.id.webView))
    }

    override fun layoutResID(): Int {
        return R.layout.activity_account_cash_out
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "账户提现")
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The bundle is required, which holds when the screen is opened through actionStart; a
        // missing key yields 0.0.
        currentMoney = bundle!!.getDouble("currentMoney")
    }

    override fun initNetLink() {
        // The WebView is set up here, before showViewData can load HTML into it.
        initWebView()
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.btn_immediately_cash_out -> //立即提现
                clickImmediatelyCashBut()
            R.id.tv_add_bank -> {
                AddBankCardAct.actionStart(activity)
            }
            R.id.tv_change_bank_card -> {
                // Opens the picker in selection mode; the chosen card comes back through
                // onActivityResult.
                MyBankCardAct.actionStart(activity, MyBankCardAct.SELECT_BANK_CARD)
            }
        }
    }

    private fun addEditTextListener() {
        // 这里改变输入框中字体的大小
        EditUtil.setMoneyEditType(edtCashOutMoney, 2)
        edtCashOutMoney?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses a small 14sp size while the field is empty and 40sp once it holds text.
                if (s != null && s.isEmpty()) {
                    edtCashOutMoney?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                } else {
                    edtCashOutMoney?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * 点击立即提现
     */
    private fun clickImmediatelyCashBut() {
        // 这里要提供手机验证码的输入
        // An empty field, or one that is not a number such as a lone ".", asks for the amount.
        if ("${edtCashOutMoney?.text}".toDoubleOrNull() == null) {
            showToast("请输入提现金额")
            return
        }
        // The text is parsed again for each check, and both bounds are inclusive. Example with
        // minimum 10 and balance 50: "5" fails here, "60" fails the next check, and "10", "20" or
        // "50" go on to the card check.
        if ("${edtCashOutMoney?.text}".toDouble() < minCashMoney) {
            showToast("提现金额不能低于最低提现金额$minCashMoney")
            return
        }
        if ("${edtCashOutMoney?.text}".toDouble() > currentMoney) {
            showToast("提现金额不能大于最大提现余额")
            return
        }
        if (myBankBean == null) {
            showAddBankCardDialog()
            return
        }
        // The code request is sent and the dialog opened at once, without waiting for the
        // request's result.
        myBankUtil?.httpGetCashMoneyPhoneCode()
        showInputPhoneCodeDialog()
    }

    private fun showInputPhoneCodeDialog() {
        if (inputPhoneCodeDialog == null) {
            inputPhoneCodeDialog = InputPhoneCodeDialog(activity)
        }
        // Clearing the old input and replacing the listener on each show means the reused dialog
        // submits the current amount and card.
        inputPhoneCodeDialog?.clearEditContent()
        inputPhoneCodeDialog?.setCallbackListner(object : RequestCallBack() {
            override fun success(obj: Any?) {
                inputPhoneCodeDialog?.dismiss()
                val phoneCode = obj as String
                // Both !! rely on the earlier checks in clickImmediatelyCashBut: the amount field
                // held a number and myBankBean was non-null when the dialog opened.
                myBankUtil?.httpApplyCash(edtCashOutMoney!!, myBankBean!!.id, phoneCode, object : RequestCallBack() {
                    // Reached only after the server accepts the application; the confirmation
                    // dialog then ends the screen.
                    override fun success(obj: Any?) {
                        // 显示 提现的 dialog
                        showMySpecificDialog()
                    }
                })
            }
        })
        inputPhoneCodeDialog?.show()
    }

    private var mySpecificDialog: MySpecificDialog? = null
    internal fun showMySpecificDialog() {
        if (mySpecificDialog == null) {
            mySpecificDialog = MySpecificDialog.Builder(activity)
                    .strTitle("您的提现申请已提交")
                    .strMessage("提现成功，请耐心等候！")
                    .strCenter("我知道了")
                    .myDialogCenterCallBack(object : MySpecificDialog.MyDialogCenterCallBack {
                        override fun onCenterBtnFun(dialog: Dialog?) {
                            // Other screens learn of the withdrawal through this event before the
                            // screen finishes; dismissing also fires the dismiss listener set
                            // below.
                            postEvent(MessageEvent.CASH_SUCCESS)
                            finish()
                            dialog?.dismiss()
                        }
                    })
                    .buildDialog()
        }
        // Any dismissal, including one without pressing the button, finishes the screen; the
        // listener is set again on each show of the cached dialog.
        mySpecificDialog!!.setOnDismissListener { finish() }
        mySpecificDialog!!.showDialog()
    }

    /**
     * 去添加银行卡
     */
    private fun showAddBankCardDialog() {
        // Built anew on each call rather than cached like mySpecificDialog.
        val mySpecificDialog = MySpecificDialog.Builder(activity)
                .strMessage("请先添加银行卡")
                .strCenter("添加银行卡")
                .myDialogCenterCallBack(object : MySpecificDialog.MyDialogCenterCallBack {
                    override fun onCenterBtnFun(dialog: Dialog?) {
                        AddBankCardAct.actionStart(activity)
                        dialog?.dismiss()
                    }
                })
                .buildDialog()
        mySpecificDialog.showDialog()
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // Fires after a card is added elsewhere, including from the add-card dialog above.
        if (event != null && event.id == MessageEvent.ADD_BANK_SUCCESS) {
            //更新数据
            httpGetDefaultBankInfo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result matching both the picker's request and result codes is handled; data is
        // assumed present, and a null extra keeps the current card.
        if (requestCode == MyBankCardAct.REQUEST_CODE && resultCode == MyBankCardAct.RESULT_CODE) {
            // 修改了 默认的 银行卡信息  更新数据
            val myBankBean = data!!.getParcelableExtra<MyBankBean>(MyBankCardAct.RESULT_KEY)
            if (myBankBean != null) {
                this.myBankBean = myBankBean
                initDefaultBankInfoUi(this.myBankBean)
            }
        }
    }

    companion object {
        /**
         * Puts currentMoney under the same "currentMoney" key that initData reads back.
         */
        fun actionStart(context: Context, currentMoney: Double) {
            val bundle = Bundle()
            bundle.putDouble("currentMoney", currentMoney)
            IntentUtil.intentToActivity(context, AccountCashOutAct::class.java, bundle)
        }
    }
}
