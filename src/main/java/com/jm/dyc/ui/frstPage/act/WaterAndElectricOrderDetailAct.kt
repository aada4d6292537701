/*
 * Shows the water and electricity meter orders for one house as two fragments in a view pager.
 * actionStart puts houseId into the launch Bundle, and initData reads it. initViewAndUtil then
 * builds WaterOrderFgm and ElectricOrderFgm, both given the same houseId arguments.
 * ViewPagerFgmUtil links the pager to the two title layouts and reports the selected index back,
 * which restyles the tab texts and underline views.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.viewpager.ViewPagerFgmUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.ui.frstPage.fgm.ElectricOrderFgm
import com.jm.dyc.ui.frstPage.fgm.WaterOrderFgm

class WaterAndElectricOrderDetailAct : MyTitleBarActivity(), View.OnClickListener {

    /**
     * Stays -1 until initData runs. initFragment copies whatever value is here into the fragment
     * arguments, so initData must come first.
     */
    private var houseId: Int = -1

    /**
     * These are parallel arrays indexed by tab, with 0 for water and 1 for electricity.
     * changeTabBar walks textViews and views by linearLayouts.indices, so all of them must have
     * the same length.
     */
    lateinit var views: Array<View>
    lateinit var textViews: Array<TextView>
    lateinit var linearLayouts: Array<LinearLayout>
    lateinit var fragment: Array<Fragment>

    override fun initViewAndUtil() {
        val llWaterTitle = findViewById<LinearLayout>(R.id.ll_water_title)
        val llEleTitle = findViewById<LinearLayout>(R.id.ll_electric_title)
        llWaterTitle.setOnClickListener(this)
        llEleTitle.setOnClickListener(this)
        initFragment()
    }

    override fun initNetLink() {
    }

    override fun layoutResID(): Int {
        return R.layout.activity_water_and_electric_order_detail
    }

    override fun initTitle() {
        setTitle(true, "水电表详情")
        setStatusBarBlackFont()
    }

    /**
     * 初始化fragment
     */
    fun initFragment() {
        viewPagerFgmUtil = ViewPagerFgmUtil(getActivity())
        linearLayouts =
            arrayOf(findViewById(R.id.ll_water_title), findViewById(R.id.ll_electric_title))
        textViews = arrayOf(findViewById(R.id.tv_water), findViewById(R.id.tv_electric))
        views = arrayOf(findViewById(R.id.view_water), findViewById(R.id.view_electric))
        fragment = arrayOf(WaterOrderFgm(), ElectricOrderFgm())
        val bundle = Bundle().apply {
            putInt("houseId", houseId)
        }
        // Both fragments share the same Bundle instance, and each reads houseId from it.
        fragment[0].arguments = bundle
        fragment[1].arguments = bundle
        viewPagerFgmUtil!!.init(
            findViewById(R.id.viewPager), fragment, linearLayouts,
            object : ViewPagerFgmUtil.TabBarCallBack {
                // For index 1, the electricity text gets color333333 and its view becomes visible,
                // while the water text turns color666666 and its view is GONE.
                override fun changeTabBar(index: Int) {
                    for (i in linearLayouts.indices) {
                        ColorUtil.setTextColor(
                            textViews[i],
                            if (i == index) R.color.color333333 else R.color.color666666
                        )
                        views[i].visibility = if (i == index) View.VISIBLE else View.GONE
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_water_title -> {

            }
            R.id.ll_electric_title -> {
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // A missing key reads as 0 through getInt, and a null bundle throws through !!.
        houseId = bundle!!.getInt("houseId")
    }

    /**
     * Assigned in initFragment before its first use; it is nullable so that the property can exist
     * before the views are built.
     */
    var viewPagerFgmUtil: ViewPagerFgmUtil? = null

    companion object {
        /**
         * Uses the same "houseId" key that initData reads.
         */
        fun actionStart(context: Context, houseId: Int) {
            val bundle = Bundle().apply {
                putInt("houseId", houseId)
            }
            IntentUtil.intentToActivity(
                context,
                WaterAndElectricOrderDetailAct::class.java,
                bundle
            )
        }
    }
}
