/*
 * Confirmation screen that shows the mobile number that was just bound. actionStart stores the
 * number in a Bundle under "mobile", initData reads it back into the field, and initViewAndUtil
 * writes it into tvMobile.
 */
package com.jm.dyc.ui.setting.act;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jm.api.util.IntentUtil;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;

import butterknife.ButterKnife;

/**
 * 绑定成功，显示绑定的手机号
 */
public class BindMobileSuccessAct extends MyTitleBarActivity {

    TextView tvMobile;

    private String mobile;

    public static void actionStart(Context context, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        IntentUtil.intentToActivity(context, BindMobileSuccessAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mobile = bundle.getString("mobile");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_bind_mobile_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        setTitle(true, "绑定手机号");
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        // Shows the number kept by initData. If the extra was absent, getString returns null and
        // the view shows no text.
        tvMobile.setText(mobile);
    }

    @Override
    public void initNetLink() {
    }

    /**
     * Closes the screen, returning to whatever lies beneath it. It takes no view, so every tap
     * routed here does the same thing.
     */
    public void onViewClicked() {
        finish();
    }
}
