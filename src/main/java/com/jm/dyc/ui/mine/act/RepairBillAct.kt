/*
 * Shows repair bills on two swipeable tabs, waiting and history, each backed by its own
 * RepairBillFgm that learns its tab from a "type" int argument. initFragment first collects the
 * tab containers, labels and underline views into arrays. It then builds one fragment per tab and
 * hands everything to ViewPagerFgmUtil, along with a callback that restyles the tabs whenever the
 * selected page changes. Every array is indexed by the same tab position, so all of them must keep
 * the same length and order.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.viewpager.ViewPagerFgmUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.ui.mine.fgm.RepairBillFgm

class RepairBillAct : MyTitleBarActivity(), View.OnClickListener {
    companion object {
        fun actionStart(context: Context) {
            val bundle = Bundle()
            IntentUtil.intentToActivity(context, RepairBillAct::class.java, bundle)
        }
    }

    /**
     * One fragment per tab, sized from relativeLayouts so fragment i always belongs to tab
     * container i.
     */
    lateinit var fragment: Array<Fragment?>
    lateinit var index: Array<Int>
    var viewPagerFgmUtil: ViewPagerFgmUtil? = null
    lateinit var relativeLayouts: Array<RelativeLayout>
    lateinit var textViews: Array<TextView>
    lateinit var views: Array<View>


    override fun initViewAndUtil() {
        initFragment()
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "维修单")
    }

    fun initFragment() {
        viewPagerFgmUtil = ViewPagerFgmUtil(getActivity())
        val rlWaittingBill = findViewById<RelativeLayout>(R.id.rlWaittingBill)
        val rlHistoryBill = findViewById<RelativeLayout>(R.id.rlHistoryBill)
        relativeLayouts = arrayOf(rlWaittingBill, rlHistoryBill)
        val tvWaittingBill = findViewById<TextView>(R.id.tvWaittingBill)
        val tvHistoryBill = findViewById<TextView>(R.id.tvHistoryBill)
        textViews = arrayOf(tvWaittingBill, tvHistoryBill)
        val vWaittingBill = findViewById<View>(R.id.vWaittingBill)
        val vHistoryBill = findViewById<View>(R.id.vHistoryBill)
        views = arrayOf(vWaittingBill, vHistoryBill)
        // Position i's value becomes the "type" argument of fragment i: position 0 gets
        // WAITTING_REPAIR and position 1 gets HISTORY_REPAIR.
        index = arrayOf(RepairBillFgm.WAITTING_REPAIR,
            RepairBillFgm.HISTORY_REPAIR)
        fragment = arrayOfNulls(relativeLayouts.size)
        for (i in relativeLayouts.indices) {
            fragment[i] = RepairBillFgm()
            val bundle = Bundle()
            bundle.putInt("type", index[i])
            fragment[i]?.arguments = bundle
        }
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // The callback receives the selected page position. For position 1, the history label
        // turns color333333 and its underline becomes VISIBLE, while the waiting label turns
        // color999999 and its underline is set to GONE.
        viewPagerFgmUtil!!.init(viewPager, fragment, relativeLayouts, object : ViewPagerFgmUtil.TabBarCallBack {
            override fun changeTabBar(position: Int) {
                for (i in relativeLayouts.indices) {
                    ColorUtil.setTextColor(textViews[i], if (i == position) R.color.color333333 else R.color.color999999)
                    views[i].visibility = if (i == position) View.VISIBLE else View.GONE
                }
            }
        })
    }


    override fun initNetLink() {
    }

    override fun onClick(v: View?) {
    }

    override fun layoutResID(): Int {
        return R.layout.activity_repair_bill
    }


}
