package com.jm.dyc.ui.main.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.api.util.RequestCallBack;
import com.jm.core.common.tools.base.ColorUtil;
import com.jm.core.common.tools.tools.GsonUtil;
import com.jm.core.common.tools.viewpager.ViewPagerFgmUtil;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.bean.PopNoticeBean;
import com.jm.dyc.bean.PopSmokeAlarmBean;
import com.jm.dyc.config.MessageEvent;
import com.jm.dyc.ui.frstPage.fgm.FirstPageFgm;
import com.jm.dyc.ui.main.util.FirstPageUtil;
import com.jm.dyc.ui.main.util.RentalCenterUtil;
import com.jm.dyc.ui.mine.fgm.MessageFgm;
import com.jm.dyc.ui.mine.fgm.MineFgm;
import com.jm.dyc.ui.mine.util.MyNewsUtil;
import com.jm.dyc.ui.rentalPage.fgm.RentalCenterFgm;
import com.jm.dyc.utils.xp.XPCheckVersionUtil;
import com.jm.dyc.widget.dialog.AlarmDialog;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 主页：房源、租务、消息、我的
 */
public class Main2Act extends MyTitleBarActivity {

    ViewPager viewPager;
    ImageView ivOne;
    TextView tvOne;
    ImageView ivTwo;
    TextView tvTwo;
    ImageView ivThree;
    TextView tvThree;
    ImageView ivFour;
    TextView tvFour;
    TextView tvUnreadNumOne;
    TextView tvUnreadNumTwo;
    TextView tvUnreadNumThree;
    TextView tvUnreadNumFour;

    private ImageView[] imageViews;
    private TextView[] textViews;
    private FirstPageUtil firstPageUtil;
    private RentalCenterUtil rentalCenterUtil;
    private MyNewsUtil myNewsUtil;

    @Override
    protected int layoutResID() {
        return R.layout.activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        firstPageUtil = new FirstPageUtil(this);
        rentalCenterUtil = new RentalCenterUtil(this);
        myNewsUtil = new MyNewsUtil(this);
        imageViews = new ImageView[]{ivOne, ivTwo, ivThree, ivFour};
        textViews = new TextView[]{tvOne, tvTwo, tvThree, tvFour};
        Fragment[] fragments = {new FirstPageFgm(), new RentalCenterFgm(), new MessageFgm(), new MineFgm()};
        // 底部标签的点击由 onViewClicked 处理
        new ViewPagerFgmUtil(this).init(viewPager, fragments, new View[0], new ViewPagerFgmUtil.TabBarCallBack() {
            @Override
            public void changeTabBar(int position) {
                for (int i = 0; i < textViews.length; i++) {
                    ColorUtil.setTextColor(textViews[i], i == position ? R.color.color4185FF : R.color.color999999);
                    imageViews[i].setImageResource(i == position ? R.drawable.f_tab_on : R.drawable.ic_tab);
                }
            }
        });
    }

    @Override
    public void initNetLink() {
        new XPCheckVersionUtil(this, getString(R.string.app_name)).checkVersion();
        myNewsUtil.httpGetPopupNotice(new RequestCallBack() {
            @Override
            public void success(Object obj) {
                firstPageUtil.showPopNoticeDialog(new ArrayList<>(GsonUtil.gsonToList(((JSONObject) obj).optJSONArray("data"), PopNoticeBean.class)));
            }
        });
        myNewsUtil.httpGetNoticePopSmoke(new RequestCallBack() {
            @Override
            public void success(Object obj) {
                JSONObject data = ((JSONObject) obj).optJSONObject("data");
                if (data != null) {
                    AlarmDialog alarmDialog = new AlarmDialog(Main2Act.this);
                    alarmDialog.setAlarmData(GsonUtil.gsonToBean(data, PopSmokeAlarmBean.class));
                    alarmDialog.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        httpFindUnreadNum();
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
        if (event.getId() == MessageEvent.UNREAD_CHANGE) {
            httpFindUnreadNum();
        }
    }

    /**
     * 未读数：租务为资讯，消息为公告、通知与烟感报警之和
     */
    private void httpFindUnreadNum() {
        rentalCenterUtil.httpFindUnreadNum(new RequestCallBack() {
            @Override
            public void success(Object obj) {
                JSONObject data = ((JSONObject) obj).optJSONObject("data");
                if (data == null) {
                    return;
                }
                showUnreadNum(tvUnreadNumTwo, data.optInt("informationNumber"));
                showUnreadNum(tvUnreadNumThree, data.optInt("noticeNumber") + data.optInt("announcementNumber") + data.optInt("alarmNumber"));
            }
        });
    }

    private void showUnreadNum(TextView textView, int num) {
        textView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        textView.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_two:
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_three:
                viewPager.setCurrentItem(2);
                break;
            case R.id.ll_four:
                viewPager.setCurrentItem(3);
                break;
        }
    }
}
