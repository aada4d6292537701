/*
 * Splash screen that counts down from 3 on a main-thread Handler and then routes the user on.
 * countDown shows the remaining seconds, decrements them and reposts itself every second. When it
 * reaches zero, it calls onViewClicked, which stops the countdown and calls toNext. toNext opens
 * the main screen if a saved user record exists and the login screen otherwise, then finishes the
 * splash.
 */
package com.jm.dyc.ui.login.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.api.util.IntentUtil;
import com.jm.api.util.SharedAccount;
import com.jm.core.common.tools.base.StringUtil;
import com.jm.core.common.tools.tools.GsonUtil;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.config.change.DataConfig;

/**
 * The advert shown at start, with a countdown that can be skipped.
 */
public class AdvertisingAct extends MyTitleBarActivity {

    @BindView(R.id.img_bg)
    ImageView imageView;
    @BindView(R.id.tv_over)
    TextView tvNum;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Trace: the button shows 3, 2 and 1 at one-second steps. The run one second after showing 1
     * sees 0 and leaves, about three seconds in total.
     */
    private int seconds = 3;
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (seconds <= 0) {
                onViewClicked();
                return;
            }
            tvNum.setText("跳过 " + seconds);
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, AdvertisingAct.class);
    }

    public static void toNext(Activity activity) {
        String userInfo = SharedAccount.getInstance(activity).getUserInfo();
        if (!StringUtil.isEmpty(userInfo)) {
            // The stored JSON is parsed back into UserData and saved before the main screen opens.
            UserData.getInstance().save(GsonUtil.gsonToBean(userInfo, UserData.class));
            DataConfig.turnToMain(activity);
        } else {
            IntentUtil.intentToActivity(activity, LoginAct.class);
        }
        activity.finish();
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_advertising;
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
        handler.post(countDown);
    }

    @Override
    public void initNetLink() {
    }

    public void onViewClicked() {
        // Stops a second call from routing again once the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacks(countDown);
        toNext(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback keeps the Runnable, which refers to this activity, from running
        // after destruction.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
