/*
 * Shows the bill screen as two tabs, unpaid and history, each backed by its own
 * UnpaidOrHistoryBillFgm inside a view pager. initFragment builds the tab views, fragments and
 * style values as parallel arrays and hands them to ViewPagerFgmUtil. It then responds to that
 * util's tab-change callback by recoloring the tab labels and showing only the selected tab's
 * indicator view.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.viewpager.ViewPagerFgmUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.ui.mine.fgm.UnpaidOrHistoryBillFgm

/**
 * @Describe：我的-账单
 */
class MyBillAct: MyTitleBarActivity() {
    /**
     * Created in initFragment and stays null until initViewAndUtil runs.
     */
    var viewPagerFgmUtil: ViewPagerFgmUtil? = null
    /**
     * The arrays below are parallel, so position i in each refers to the same tab and they must
     * keep the same length and order.
     */
    lateinit var relativeLayouts: Array<RelativeLayout>
    lateinit var textViews: Array<TextView>
    lateinit var views: Array<View>
    lateinit var fragment: Array<Fragment?>
    lateinit var index: Array<Int>

    override fun layoutResID(): Int {
        return R.layout.activity_my_bill
    }

    override fun initViewAndUtil() {
        initFragment()
    }

    fun initFragment() {
        viewPagerFgmUtil = ViewPagerFgmUtil(getActivity())
        relativeLayouts = arrayOf(findViewById(R.id.rlUnpaidBill), findViewById(R.id.rlPaidBill))
        textViews = arrayOf(findViewById(R.id.tvUnpaidBill), findViewById(R.id.tvPaidBill))
        views = arrayOf(findViewById(R.id.vUnpaidBill), findViewById(R.id.vPaidBill))
        index = arrayOf(UnpaidOrHistoryBillFgm.UNPAID_BILL, UnpaidOrHistoryBillFgm.HISTORY_BILL)
        // The fragment count follows the tab count, while index is read at the same positions, so
        // adding a tab needs a matching style value or index[i] goes out of bounds.
        fragment = arrayOfNulls(relativeLayouts.size)
        for(i in 0 until relativeLayouts.size){
            fragment[i] = UnpaidOrHistoryBillFgm()
            val bundle = Bundle()
            // Both fragments are the same class, and only the mStyle argument tells them apart:
            // UNPAID_BILL for tab 0 and HISTORY_BILL for tab 1.
            bundle.putInt("mStyle",index[i])
            fragment[i]?.arguments = bundle
        }
        this.viewPagerFgmUtil!!.init(findViewById(R.id.viewPager), fragment, relativeLayouts,object: ViewPagerFgmUtil.TabBarCallBack{
            override fun changeTabBar(toPosition: Int) {
                // For example, toPosition 1 gives the history label color333333 and a visible
                // indicator, while the unpaid label turns color999999 and its indicator becomes
                // GONE.
                for (i in relativeLayouts.indices) {
                    ColorUtil.setTextColor(this@MyBillAct.textViews[i], if (i == toPosition) R.color.color333333 else R.color.color999999)
                    this@MyBillAct.views[i].visibility = if (i == toPosition) View.VISIBLE else View.GONE
                }
            }
        })
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "我的账单")
    }

    override fun initNetLink() {

    }

    companion object{
        fun actionStart(context: Context){
            IntentUtil.intentToActivity(context, MyBillAct::class.java,Bundle())
        }
    }
}
