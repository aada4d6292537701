/*
 * Shows the upgrade screen as two swipeable tabs, each backed by its own fragment. actionStart
 * packs the grade and id into a Bundle. initData reads them back into fields. initFragment hands
 * those values to both fragments and links the tab headers to the ViewPager through
 * ViewPagerFgmUtil. The fields must be filled before initFragment runs, or the fragments get the
 * ordinary grade and id 0.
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
import com.jm.dyc.ui.mine.fgm.UpgradeBoJinVipFgm
import com.jm.dyc.ui.mine.fgm.UpgradeZuanShiVipFgm

/**
 * @Description: 升级VIP
 */
class UpgradeVipAct : MyTitleBarActivity(), View.OnClickListener {

    companion object {

        val ZUAN_SHI = 4
        val BO_JIN = 5

        /**
         * The keys "currentGrade" and "id" must match the ones initData reads back.
         */
        fun actionStart(context: Context, currentGrade: Int, id: Int) {

            val bundle = Bundle()

            bundle.putInt("currentGrade", currentGrade)
            bundle.putInt("id", id)

            IntentUtil.intentToActivity(context, UpgradeVipAct::class.java, bundle)
        }
    }

    var viewPagerFgmUtil: ViewPagerFgmUtil? = null

    private var currentVipGrade = VipCenterAct.ORDINARY_GRADE
        //当前用户VIP等级

    private var vipId: Int = 0

    override fun layoutResID(): Int {
        return R.layout.activity_upgrade_vip
    }

    override fun initNetLink() {
    }

    override fun initViewAndUtil() {
        initFragment()
    }

    override fun initTitle() {
        setTitle(true, "升级公寓")
        setStatusBarBlackFont()
    }

    override fun onClick(v: View?) {

    }

    lateinit var relativeLayouts: Array<RelativeLayout>

    lateinit var textViews: Array<TextView>

    lateinit var views: Array<View>

    //切换的fragment界面
    lateinit var fragment: Array<Fragment?>

    fun initFragment() {

        viewPagerFgmUtil = ViewPagerFgmUtil(activity)

        // Index 0 is the zs tab and index 1 the bj tab in every view array and in fragment, so one
        // index selects a matching header, label, indicator and page.
        relativeLayouts = arrayOf(

                findViewById(R.id.rl_zs),
                findViewById(R.id.rl_bj)
        )

        textViews = arrayOf(
                findViewById(R.id.tv_zs),
                findViewById(R.id.tv_bj)
        )

        views = arrayOf(
                findViewById(R.id.view_zs),
                findViewById(R.id.view_bj)
        )

        // The array is sized from the header count, giving one slot per tab, two here.
        fragment = arrayOfNulls(relativeLayouts.size)
        fragment[0] = UpgradeZuanShiVipFgm()
        fragment[1] = UpgradeBoJinVipFgm()

        // A single Bundle instance becomes the arguments of both fragments, so each sees the same
        // grade and id.
        val bundle = Bundle()
        bundle.putInt("currentGrade", currentVipGrade)
        bundle.putInt("id", vipId)

        fragment[0]?.arguments = bundle
        fragment[1]?.arguments = bundle


        val vpUpgradeVip = findViewById<ViewPager>(R.id.viewPager)

        viewPagerFgmUtil!!.init(vpUpgradeVip, fragment, relativeLayouts, object : ViewPagerFgmUtil.TabBarCallBack {
            // Only tab i is highlighted. For i = 1, tv_bj gets color333333 and view_bj is shown,
            // while tv_zs gets color999999 and view_zs is gone.
            override fun changeTabBar(i: Int) {
                for (j in relativeLayouts.indices) {
                    ColorUtil.setTextColor(textViews[j], if (j == i) R.color.color333333 else R.color.color999999)
                    views[j].visibility = if (j == i) View.VISIBLE else View.GONE
                }
            }
        })
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // bundle!! throws if no bundle arrives. A missing key reads as 0 through getInt.
        currentVipGrade = bundle!!.getInt("currentGrade")
        vipId = bundle.getInt("id")
    }
}
