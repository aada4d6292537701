package com.jm.dyc.ui.setting.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.tools.base.ReciprocalUtil;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONObject;

/**
 * 修改密码：验证码发到当前手机号，新密码输入两次
 */
public class AlterPswAct extends MyTitleBarActivity implements View.OnClickListener {

    private String mobile;
    private Button btnGetCode;
    private ReciprocalUtil util = new ReciprocalUtil();
    private boolean clickCode = false;

    public static void actionStart(Context context, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        IntentUtil.intentToActivity(context, AlterPswAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mobile = bundle.getString("mobile");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_alter_psw;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "修改密码");
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        tv(R.id.tv_mobile).setText(mobile);
        btnGetCode = findViewById(R.id.btn_get_code);
        btnGetCode.setOnClickListener(this);
        v(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void initNetLink() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_get_code) {
            HttpCenter.getInstance(this).getUserHttpTool().httpGetCode(mobile, "AlterPassword", new LoadingErrorResultListener(this) {
                @Override
                public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                    showToast("获取验证码成功");
                    clickCode = true;
                    util.getCode(60, btnGetCode);
                }
            });
        } else if (view.getId() == R.id.btn_save) {
            httpAlterPsw();
        }
    }

    private void httpAlterPsw() {
        EditText editPsw = edt(R.id.edit_psw);
        EditText editRepPws = edt(R.id.edit_rep_pws);
        String[] strEdit = EditUtil.getEditsStringAutoTip(this, edt(R.id.edit_code), editPsw, editRepPws);
        if (strEdit == null) return;
        if (!EditUtil.checkSamePsw(this, editPsw, editRepPws, 6)) return;
        if (!clickCode) {
            showToast("请先获取验证码");
            return;
        }
        HttpCenter.getInstance(this).getUserHttpTool().httpAlterPsw(getSessionId(), mobile, MD5.hexdigest(strEdit[1]), strEdit[0], new LoadingErrorResultListener(this) {
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                showToast(jsonObject.optString("desc"));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        util.closeReciprocal();
        super.onDestroy();
    }
}
