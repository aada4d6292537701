package com.jm.dyc.ui.mine.fgm

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.jm.core.common.tools.base.ColorUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment

/**
 * 消息：公告、通知、烟感报警
 */
class MessageFgm : MyTitleBarFragment() {

    lateinit var textViews: Array<TextView>
    lateinit var views: Array<View>

    override fun layoutResID(): Int = R.layout.fragment_message

    override fun initTitle() {
        hideTitleBar()
    }

    override fun initViewAndUtil(view: View?) {
        textViews = arrayOf(view!!.findViewById(R.id.tvNotice), view.findViewById(R.id.tvSystem), view.findViewById(R.id.tvSmoke))
        views = arrayOf(view.findViewById(R.id.vNotice), view.findViewById(R.id.vSystem), view.findViewById(R.id.vSmoke))
        val fragment = arrayOf<Fragment>(NoticeMessFgm(), SystemMessFgm(), SmokeMessFgm())
        val viewPager = view.findViewById<ViewPager>(R.id.vpMessage)
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragment[position]
            override fun getCount(): Int = fragment.size
        }
        viewPager.offscreenPageLimit = fragment.size
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                changeTabBar(position)
            }
        })
        for (i in textViews.indices) {
            textViews[i].setOnClickListener { viewPager.currentItem = i }
        }
        changeTabBar(0)
    }

    private fun changeTabBar(toPosition: Int) {
        for (i in textViews.indices) {
            ColorUtil.setTextColor(textViews[i], if (i == toPosition) R.color.color333333 else R.color.color999999)
            views[i].visibility = if (i == toPosition) View.VISIBLE else View.GONE
        }
    }

    override fun initNetLink() {
    }
}
