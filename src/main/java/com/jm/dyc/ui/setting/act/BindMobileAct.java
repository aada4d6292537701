/*
 * Screen that binds a mobile number to an account signed in through a third party. The user first
 * requests a verification code, then submits the number and code together with the third-party
 * identity that was passed in at start. actionStart packs head, ids, unionid and type into a
 * Bundle, and initData reads them back under the same keys. The clickCode flag is set only when a
 * code request succeeds, and the bind request is refused until it is set. When the bind succeeds,
 * the screen opens BindMobileSuccessAct with the number and then finishes.
 */
package com.jm.dyc.ui.setting.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.tools.base.StringUtil;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * 第三方账号绑定手机号：手机号与验证码（httpBindMobile 以第三方账号标识绑定）
 */
public class BindMobileAct extends MyTitleBarActivity {

    EditText editMobile;
    EditText editCode;
    TextView tvCode;

    private String strHead;
    private String ids;
    private String unionid;
    private int type;
    /**
     * Set to true only inside the success callback of httpGetCode. httpBindMobile refuses to send
     * the bind while it is still false.
     */
    private boolean clickCode = false;

    /**
     * These keys must match the ones initData reads. Type 2 later selects the "qqId" field name,
     * and any other value selects "weChatId".
     */
    public static void actionStart(Context context, String strHead, String ids, String unionid, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("head", strHead);
        bundle.putString("ids", ids);
        bundle.putString("unionid", unionid);
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(context, BindMobileAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        strHead = bundle.getString("head");
        ids = bundle.getString("ids");
        unionid = bundle.getString("unionid");
        type = bundle.getInt("type");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_bind_mobile;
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
    }

    @Override
    public void initNetLink() {
    }

    /**
     * Routes taps by view id: tv_code requests a code and tv_save submits the bind. Any other id
     * is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                httpGetCode();
                break;
            case R.id.tv_save:
                httpBindMobile();
                break;
        }
    }

    private void httpGetCode() {
        // A null result means the field did not pass the helper's check, so the method returns and
        // sends nothing.
        String[] strEdit = EditUtil.getEditsStringAutoTip(this, editMobile);
        if (strEdit == null) return;
        if (!StringUtil.isMobile(strEdit[0])) {
            showToast("请检查输入的手机号");
            return;
        }
        // "Binding" is sent as the purpose of the code. Only the success path sets clickCode, and
        // error handling is left to LoadingErrorResultListener.
        HttpCenter.getInstance(this).getUserHttpTool().httpGetCode(strEdit[0], "Binding", new LoadingErrorResultListener(this) {
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                showToast("获取验证码成功");
                clickCode = true;
            }
        });
    }

    private void httpBindMobile() {
        // Declared final because the success callback below reads the number from it. Index 0 is
        // the mobile and index 1 is the code, following the order of the arguments.
        final String[] strEdit = EditUtil.getEditsStringAutoTip(this, editMobile, editCode);
        if (strEdit == null) return;
        if (!StringUtil.isMobile(strEdit[0])) {
            showToast("请检查输入的手机号");
            return;
        }
        if (!clickCode) {
            showToast("请先获取验证码");
            return;
        }
        // The third-party field name is chosen by type. For example, type 2 sends "qqId" and type
        // 1 sends "weChatId". The empty-string arguments are sent as they are.
        HttpCenter.getInstance(this).getUserHttpTool().httpBindMobile("", "", strEdit[0], strHead, ids, unionid, strEdit[1],
                type == 2 ? "qqId" : "weChatId", "", new LoadingErrorResultListener(this) {
                    @Override
                    public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                        BindMobileSuccessAct.actionStart(getActivity(), strEdit[0]);
                        finish();
                    }
                });
    }
}
