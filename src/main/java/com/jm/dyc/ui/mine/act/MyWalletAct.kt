/*
 * Wallet screen: it shows the user's balance and default bank card, hosts three tabbed MyWalletFgm
 * pages in a ViewPager, and offers a time filter. The balance comes from XPUserInfoUtil and the
 * card from MyBankUtil. Both are fetched in initViewAndUtil, fetched again on onRestart, and
 * fetched again when ADD_BANK_SUCCESS or CASH_SUCCESS events arrive. currentMoney caches the last
 * balance that was shown, and onClick hands it to the cash-out screen. A chosen time is not passed
 * straight to the pages: it is written into tv_select_time and broadcast with postEvent under
 * SELECT_ORDER_TIME_SUCCESS.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.DateUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.viewpager.ViewPagerFgmUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.MyBankBean
import com.jm.dyc.bean.UserInfoBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.fgm.MyWalletFgm
import com.jm.dyc.ui.mine.util.MyBankUtil
import com.jm.dyc.ui.setting.util.XPUserInfoUtil
import com.jm.dyc.widget.dialog.SelectTimeDialog

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

/**
 * description:我的钱包
 */
class MyWalletAct : MyTitleBarActivity(), View.OnClickListener {

    companion object {

        /**
         * 调转进入当前页
         */
        fun actionStart(context: Context) {
            // The bundle is empty because this screen needs no arguments.
            val bundle = Bundle()
            IntentUtil.intentToActivity(context, MyWalletAct::class.java, bundle)
        }
    }

    private var xpUserInfoUtil: XPUserInfoUtil? = null
    /**
     * Selected dates are formatted to year-month-day with this pattern before
     * DateUtil.myFormatString reshapes the string for display.
     */
    private var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private var selectTimeDialog: SelectTimeDialog? = null
    /**
     * This holds the last balance from a successful user-info request and stays 0.0 until one
     * succeeds; the cash-out button forwards this value.
     */
    private var currentMoney=0.0
    private var myBankUtil: MyBankUtil? = null

    override fun initViewAndUtil() {
        myBankUtil = MyBankUtil(getActivity())
        xpUserInfoUtil = XPUserInfoUtil(getActivity())
        findViewById<TextView>(R.id.tv_immediately_cash_out).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_manage_bank_card).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_select_time).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_bank).setOnClickListener(this)
        // The pages are built before any request returns, so each page's "time" argument is the
        // initial text of tv_select_time.
        initFragment()
        httpGetMyAmount()
        httpGetDefaultBankInfo()
    }

    /**
     * Returning from another screen can change the balance or bank card, so both are fetched again
     * here.
     */
    override fun onRestart() {
        super.onRestart()
        httpGetMyAmount()
        httpGetDefaultBankInfo()

    }

    private fun httpGetMyAmount() {
        xpUserInfoUtil?.requestUserInfo(getSessionId(),
                object : XPUserInfoUtil.RequestUserInfoCallBack {
                    override fun success(userInfoBean: UserInfoBean?) {
                        val infoBean = userInfoBean as UserInfoBean
                        if (infoBean != null) {
                            // The cached amount and the displayed text are set from the same
                            // field, so cash-out receives the figure the user saw.
                            currentMoney=infoBean.accountUser.amount
                            findViewById<TextView>(R.id.tv_current_money).text="¥ ${infoBean.accountUser.amount}"
                        }
                    }
                })
    }

    private fun httpGetDefaultBankInfo() {
        myBankUtil?.httpGetDefaultBankInfo(object : RequestCallBack() {
            override fun success(obj: Any?) {
                // Only the "data" object of the JSON response is mapped to MyBankBean.
                val bean = GsonUtil.gsonToBean((obj as JSONObject).optJSONObject("data"), MyBankBean::class.java)
                initDefaultBankInfoUi(bean)
            }
        })
    }

    /**
     * A non-null bean shows the card block and the manage button and hides the add button; null
     * does the reverse, so exactly one of the two buttons is visible.
     */
    private fun initDefaultBankInfoUi(myBankBean: MyBankBean?) {
        if (myBankBean != null) {
            findViewById<TextView>(R.id.tv_add_bank).visibility = View.GONE
            findViewById<TextView>(R.id.tv_manage_bank_card).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_default_bank_info).visibility = View.VISIBLE

            findViewById<TextView>(R.id.tv_people_name).text = myBankBean.bankNick
            // The account number goes through StringUtil.hideBankNum rather than being shown as
            // stored.
            findViewById<TextView>(R.id.tv_bank_num).text = StringUtil.hideBankNum(myBankBean.bankAccount)
            findViewById<TextView>(R.id.tv_bank_name).text = myBankBean.bankName

        } else {
            findViewById<TextView>(R.id.tv_add_bank).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_manage_bank_card).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_default_bank_info).visibility = View.GONE
        }
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "我的钱包")
    }

    override fun initNetLink() {
    }

    override fun layoutResID(): Int {
        return R.layout.activity_my_wallet
    }

    /**
     * These are parallel arrays indexed by tab position: 0 is all, 1 is income, 2 is record.
     */
    lateinit var relativeLayouts: Array<RelativeLayout>
    lateinit var textViews: Array<TextView>
    lateinit var views: Array<View>
    lateinit var types: Array<Int>
    lateinit var fragment: Array<Fragment>
    var viewPagerFgmUtil: ViewPagerFgmUtil? = null

    fun initFragment() {
        viewPagerFgmUtil = ViewPagerFgmUtil(getActivity())
        relativeLayouts = arrayOf(findViewById(R.id.rlAll), findViewById(R.id.rlIncome), findViewById(R.id.rlRecord))
        textViews = arrayOf(findViewById(R.id.tvAll), findViewById(R.id.tvIncome), findViewById(R.id.tvRecord))
        views = arrayOf(findViewById(R.id.vAll), findViewById(R.id.vIncome), findViewById(R.id.vRecord))
        types = arrayOf(MyWalletFgm.ALL_PAGE, MyWalletFgm.INCOME_PAGE, MyWalletFgm.RECORD_PAGE)
        // One MyWalletFgm is created per tab, and the count follows relativeLayouts.size.
        fragment = Array(relativeLayouts.size, { MyWalletFgm() })
        for (i in 0 until relativeLayouts.size) {
            val bundle = Bundle()
            bundle.putInt("type", types[i])
            // The time is captured once at creation; later selections reach the pages only through
            // the posted event.
            bundle.putString("time", findViewById<TextView>(R.id.tv_select_time).text.toString())
            fragment[i].arguments = bundle
        }
        val pager = findViewById<ViewPager>(R.id.viewPager)
        // ViewPagerFgmUtil binds the pager, fragments and tab containers, and calls changeTabBar
        // with the selected index.
        viewPagerFgmUtil!!.init(pager, fragment, relativeLayouts, object : ViewPagerFgmUtil.TabBarCallBack {
            override fun changeTabBar(i: Int) {
                for (j in 0 until relativeLayouts.size) {
                    // For example, with i = 1 the income label turns to color333333 and its
                    // indicator shows, while tabs 0 and 2 turn to color999999 and their indicators
                    // are hidden.
                    ColorUtil.setTextColor(textViews[j], if (j == i) R.color.color333333 else R.color.color999999)
                    views[j].visibility = if (j == i) View.VISIBLE else View.GONE
                }
            }
        })
    }

    /**
     * 点击事件统一处理
     * @param v
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_immediately_cash_out //立即提现
            -> {
                // The cached balance is passed, not a fresh fetch.
                AccountCashOutAct.actionStart(getActivity(),currentMoney)
            }
            R.id.tv_manage_bank_card //银行账号管理
            -> {
                MyBankCardAct.actionStart(getActivity(),MyBankCardAct.MY_BANK_CARD)
            }
            R.id.tv_select_time -> showSelectTimeDialog()
            R.id.tv_add_bank -> AddBankCardAct.actionStart(getActivity())
        }
    }

    private fun showSelectTimeDialog() {
        // A new dialog is built on every click, and the field keeps only the latest one.
        selectTimeDialog = SelectTimeDialog(getActivity(), SelectTimeDialog.HAVE_ALL_BTN, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {//选择时间回调
                findViewById<TextView>(R.id.tv_select_time).text = DateUtil.myFormatString(simpleDateFormat.format(date))//将选择的时间进行格式化
                // The posted payload is the displayed string after formatting, not the raw Date.
                postEvent(MessageEvent.SELECT_ORDER_TIME_SUCCESS,findViewById<TextView>(R.id.tv_select_time).text.toString())
            }
        })
        selectTimeDialog?.setAllBtnCallbackListener(object : RequestCallBack() {
            override fun success(obj: Any?) {//选择全部时间回调
                // Choosing all times sets the label to "全部", and that same text is what gets
                // posted.
                findViewById<TextView>(R.id.tv_select_time).text = "全部"//全部
                postEvent(MessageEvent.SELECT_ORDER_TIME_SUCCESS,findViewById<TextView>(R.id.tv_select_time).text.toString())
            }
        })
        selectTimeDialog?.showDialog()
    }

    override fun onEventCallBack(event: MessageEvent?) {
        // The base class handles the event first, and then only the two wallet-related ids trigger
        // a refresh.
        super.onEventCallBack(event)
        if (event != null && event.id == MessageEvent.ADD_BANK_SUCCESS) {//添加银行卡成功后，需要重新获取默认银行卡信息
            httpGetDefaultBankInfo()
        }
        if (event != null && event.id == MessageEvent.CASH_SUCCESS) {//提现成功，需要重新获取用户金额
            httpGetMyAmount()
        }
    }
}
