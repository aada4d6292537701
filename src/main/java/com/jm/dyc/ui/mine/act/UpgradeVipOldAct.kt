/*
 * Shows the member upgrade screen as two tabs paged by a ViewPager, passing only the current grade
 * on to the two fragments. actionStart puts the grade in a Bundle, initData copies it into
 * currentVipGrade, and initFragment wraps it in the arguments given to both pages. Tab changes
 * come back through changeTabBar, which keeps exactly one header highlighted.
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
class UpgradeVipOldAct : MyTitleBarActivity(), View.OnClickListener {

    companion object {

        val ZUAN_SHI = 4
        val BO_JIN = 5

        /**
         * The "currentGrade" key must match the one read in initData.
         */
        fun actionStart(context: Context, currentGrade: Int) {

            val bundle = Bundle()

            bundle.putInt("currentGrade", currentGrade)

            IntentUtil.intentToActivity(context, UpgradeVipOldAct::class.java, bundle)
        }
    }

    var viewPagerFgmUtil: ViewPagerFgmUtil? = null

    /**
     * This grade stays at the ordinary grade unless initData runs before initFragment.
     */
    private var currentVipGrade = VipCenterAct.ORDINARY_GRADE
        //当前用户VIP等级

    override fun layoutResID(): Int {
        return R.layout.activity_upgrade_vip
    }

    override fun initNetLink() {
    }

    override fun initViewAndUtil() {
        initFragment()
    }

    override fun initTitle() {
        setTitle(true, "升级会员")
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

        // The order zs then bj must stay the same across relativeLayouts, textViews, views and
        // fragment, because the tab callback indexes all of them together.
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

        // fragment has one nullable slot per header. Both slots are filled right away.
        fragment = arrayOfNulls(relativeLayouts.size)
        fragment[0] = UpgradeZuanShiVipFgm()
        fragment[1] = UpgradeBoJinVipFgm()

        // Both fragments receive this same Bundle object, carrying only the grade.
        val bundle = Bundle()
        bundle.putInt("currentGrade", currentVipGrade)

        fragment[0]?.arguments = bundle
        fragment[1]?.arguments = bundle

        val vpUpgradeVip = findViewById<ViewPager>(R.id.viewPager)

        viewPagerFgmUtil!!.init(vpUpgradeVip, fragment, relativeLayouts, object : ViewPagerFgmUtil.TabBarCallBack {
            // The loop compares each index with i: the selected tab gets the dark text and a
            // visible indicator, and every other tab gets grey text with its indicator gone.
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
        // A null bundle throws here. If the key is absent, getInt yields 0.
        currentVipGrade = bundle!!.getInt("currentGrade")
    }
}
