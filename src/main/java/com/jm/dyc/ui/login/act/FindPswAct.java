/*
 * Password-reset screen. The user enters a mobile number, requests a verification code, then
 * enters the code and a new password twice. Focus changes recolor the underline of each input, and
 * EditUtil reports whether all four inputs are filled, which enables the save button and refreshes
 * the per-field hints. Getting a code checks the mobile format; on success it sets clickCode and
 * starts a 60-second countdown on the code button. Saving checks the inputs, the matching
 * passwords and clickCode before sending the MD5 hex of the new password with the mobile number
 * and code.
 */
package com.jm.dyc.ui.login.act;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.tools.base.ReciprocalUtil;
import com.jm.core.common.tools.base.StringUtil;
import com.jm.core.common.widget.edittext.MyClearEditText;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * 找回密码：手机号、验证码、两次新密码
 */
public class FindPswAct extends MyTitleBarActivity {

    TextView tvPwsRule;
    TextView tvAccountHint;
    MyClearEditText editMobile;
    View viewMobile;
    TextView tvPwsHint;
    EditText editPsw;
    ImageView ivHidePassword;
    View viewPws;
    TextView tvRepPwsHint;
    EditText editRepPws;
    ImageView ivHideRepPassword;
    View viewRepPws;
    TextView tvCodeHint;
    EditText editCode;
    Button btnGetCode;
    View viewCode;
    Button btnSave;

    /**
     * Drives the code-button countdown; it is closed in onDestroy.
     */
    private ReciprocalUtil util = new ReciprocalUtil();
    /**
     * Set only after a code request succeeds; saving is refused until then.
     */
    private boolean clickCode = false;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, FindPswAct.class);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_find_psw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        setTitle(true, "找回密码");
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        // editArray and viewArray are parallel: the i-th input recolors the i-th underline, so
        // their order must match.
        final EditText[] editArray = {editMobile, editCode, editPsw, editRepPws};
        final View[] viewArray = {viewMobile, viewCode, viewPws, viewRepPws};
        for (int i = 0; i < editArray.length; i++) {
            // Copied to a final local so the anonymous focus listener can capture the index.
            final int finalI = i;
            editArray[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    viewArray[finalI].setBackgroundColor(getResources().getColor(hasFocus ? R.color.color4185FF : R.color.colorDDDDDD));
                }
            });
        }
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText editText) {
                // While any input is empty, the save button is disabled and the password rule text
                // is shown.
                btnSave.setEnabled(false);
                tvPwsRule.setVisibility(View.VISIBLE);
                checkEditChangeShowUi();
            }

            @Override
            public void allFill() {
                btnSave.setEnabled(true);
                tvPwsRule.setVisibility(View.GONE);
                checkEditChangeShowUi();
            }
        }, editArray);
    }

    private void checkEditChangeShowUi() {
        // Hints show only for non-empty inputs. INVISIBLE keeps their space in the layout, while
        // the eye icons use GONE.
        tvAccountHint.setVisibility(editMobile.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvCodeHint.setVisibility(editCode.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvPwsHint.setVisibility(editPsw.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivHidePassword.setVisibility(editPsw.length() > 0 ? View.VISIBLE : View.GONE);
        tvRepPwsHint.setVisibility(editRepPws.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivHideRepPassword.setVisibility(editRepPws.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initNetLink() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hide_password:
                showPassword(editPsw, ivHidePassword);
                break;
            case R.id.iv_hide_rep_password:
                showPassword(editRepPws, ivHideRepPassword);
                break;
            case R.id.btn_get_code:
                httpGetCode();
                break;
            case R.id.btn_save:
                httpFindPsw();
                break;
        }
    }

    /**
     * The field's input type tells whether it is shown; each click flips it and the icon.
     */
    private void showPassword(EditText editText, ImageView imageView) {
        // Plain TYPE_CLASS_TEXT means the password is shown, and any other input type counts as
        // hidden. A hidden field switches to plain text with icon_ck2; a shown one goes back to
        // the password variation with icon_ck.
        boolean hidden = editText.getInputType() != InputType.TYPE_CLASS_TEXT;
        editText.setInputType(hidden ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        imageView.setImageDrawable(getResources().getDrawable(hidden ? R.drawable.icon_ck2 : R.drawable.icon_ck));
        // Puts the cursor back at the end of the text after the input type changes.
        editText.setSelection(editText.length());
    }

    private void httpGetCode() {
        String[] strEdit = EditUtil.getEditsStringAutoTip(this, editMobile);
        // A null result ends the request without calling the server.
        if (strEdit == null) return;
        if (!StringUtil.isMobile(strEdit[0])) {
            showToast("请检查输入的手机号");
            return;
        }
        // FindPassword is the code purpose sent with the number.
        HttpCenter.getInstance(this).getUserHttpTool().httpGetCode(strEdit[0], "FindPassword", new LoadingErrorResultListener(this) {
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                showToast("获取验证码成功");
                clickCode = true;
                // Starts a 60-second countdown on the code button.
                util.getCode(60, btnGetCode);
            }
        });
    }

    private void httpFindPsw() {
        // strEdit follows the argument order: [0] mobile, [1] code, [2] password, [3] repeated
        // password.
        String[] strEdit = EditUtil.getEditsStringAutoTip(this, editMobile, editCode, editPsw, editRepPws);
        if (strEdit == null) return;
        // The two passwords must match, with 6 passed to EditUtil as the length rule.
        if (!EditUtil.checkSamePsw(this, editPsw, editRepPws, 6)) return;
        if (!StringUtil.isMobile(strEdit[0])) {
            showToast("请检查输入的手机号");
            return;
        }
        if (!clickCode) {
            showToast("请先获取验证码");
            return;
        }
        // Only the MD5 hex digest of the new password is sent, along with the mobile number and
        // code. On success, the server's desc text is shown and the screen closes.
        HttpCenter.getInstance(this).getUserHttpTool().httpFindPsw(strEdit[0], MD5.hexdigest(strEdit[2]), strEdit[1], new LoadingErrorResultListener(this) {
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                showToast(jsonObject.optString("desc"));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the code countdown so it no longer updates the button after the screen is gone.
        util.closeReciprocal();
        super.onDestroy();
    }
}
