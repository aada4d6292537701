// Stand-in for the maker's library com.jm.core: fragment pages in a ViewPager switched by tab views.
package com.jm.core.common.tools.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ViewPagerFgmUtil {

    public interface TabBarCallBack {
        void changeTabBar(int position);
    }

    private final FragmentActivity activity;

    public ViewPagerFgmUtil(Context activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void init(final ViewPager viewPager, final Fragment[] pages, View[] tabs, final TabBarCallBack callBack) {
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callBack.changeTabBar(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        callBack.changeTabBar(viewPager.getCurrentItem());
    }
}
