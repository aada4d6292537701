package com.jm.dyc.ui.main.act;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.core.common.tools.base.SharedPreferencesTool;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.config.GlobalConstant;
import com.jm.dyc.ui.login.act.AdvertisingAct;

/**
 * The launcher. The guide pages show on the first start only; later starts go straight to the advert.
 */
public class MainAct extends MyTitleBarActivity {

    @BindView(R.id.ll_guide_layout)
    LinearLayout llGuideLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private final int[] guideImages = {R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three};
    private SharedPreferencesTool startViewTool;

    @Override
    protected int layoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
    }

    @Override
    public void initViewAndUtil() {
        startViewTool = new SharedPreferencesTool(this, GlobalConstant.START_VIEW);
        if ((Boolean) startViewTool.getParam(GlobalConstant.START_VIEW, false)) {
            AdvertisingAct.actionStart(this);
            finish();
            return;
        }
        llGuideLayout.setVisibility(View.VISIBLE);
        final Button btnEnter = findViewById(R.id.btn_enter);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(MainAct.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(guideImages[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                btnEnter.setText(position == guideImages.length - 1 ? "立即体验" : "下一页");
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() < guideImages.length - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    return;
                }
                startViewTool.setParam(GlobalConstant.START_VIEW, true);
                AdvertisingAct.toNext(MainAct.this);
            }
        });
    }

    @Override
    public void initNetLink() {
    }
}
