/*
 * Drives a sign-up screen: ButterKnife fills the view fields in onCreate, initViewAndUtil pairs
 * each input with its underline and sets up focus and fill listeners, and all clicks go through
 * onViewClicked. Each report from EditUtil re-runs checkEditChangeShowUi, which shows a field's
 * label only while that field has text. The same reports enable the submit button only when the
 * six watched inputs are all filled. Network work is handed to XPRegisterUtil: httpGetCode passes
 * the mobile field and the code button, httpRegister passes every input, and closeReciprocal is
 * called on destroy. The two password fields each keep their own visibility flag for their eye
 * toggles.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.tools.base.StringUtil;
import com.jm.core.common.widget.edittext.MyClearEditText;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.ui.common.act.ProtocolAct;
import com.jm.dyc.ui.login.util.XPRegisterUtil;

public class RegisterAct extends MyTitleBarActivity {

    /**
     * Rule text under the password inputs; shown while any watched field is empty and hidden once
     * all of them are filled.
     */
    @BindView(R.id.tv_pws_rule)
    TextView tvPwsRule;
    /**
     * 姓名
     */
    @BindView(R.id.tv_name_hint)
    TextView tvNameHint;
    @BindView(R.id.edit_name)
    MyClearEditText editName;
    @BindView(R.id.view_name)
    View viewName;
    /**
     * 身份证
     */
    @BindView(R.id.tv_identity_hint)
    TextView tvIdentityHint;
    @BindView(R.id.edit_identity)
    MyClearEditText editIdentity;
    @BindView(R.id.view_identity)
    View viewIdentity;

    /**
     * 账号
     */
    @BindView(R.id.tv_account_hint)
    TextView tvAccountHint;
    @BindView(R.id.edit_mobile)
    MyClearEditText editMobile;
    @BindView(R.id.view_mobile)
    View viewMobile;
    /**
     * 密码
     */
    @BindView(R.id.tv_pws_hint)
    TextView tvPwsHint;
    @BindView(R.id.edit_psw)
    EditText editPsw;
    @BindView(R.id.iv_hide_password)
    ImageView ivHidePassword;
    @BindView(R.id.view_pws)
    View viewPws;
    /**
     * 再次输入密码
     */
    @BindView(R.id.tv_rep_pws_hint)
    TextView tvRepPwsHint;
    @BindView(R.id.edit_rep_pws)
    EditText editRepPws;
    @BindView(R.id.iv_hide_rep_password)
    ImageView ivHideRepPassword;
    @BindView(R.id.view_rep_pws)
    View viewRepPws;
    /**
     * 验证码
     */
    @BindView(R.id.tv_code_hint)
    TextView tvCodeHint;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.view_code)
    View viewCode;
    /**
     * 注册按钮
     */
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * 其他手机号
     */
    @BindView(R.id.tv_other_phone)
    TextView tv_other_phone;
    /**
     * Extra phone input; it gets focus colouring and is sent with the registration, but it is not
     * passed to EditUtil, so its content neither enables nor disables submit.
     */
    @BindView(R.id.edit_other_phone)
    MyClearEditText edit_other_phone;
    @BindView(R.id.view_other_phone)
    View view_other_phone;

    /**
     * Parallel to viewArray: the input at index i owns the underline at the same index, so both
     * arrays must keep the same order and length.
     */
    private EditText[] editArray;
    private View[] viewArray;

    private XPRegisterUtil xpRegisterUtil;
    /**
     * True while the password is shown as plain text; starts false (masked) and is flipped by the
     * eye icon.
     */
    private boolean isShowPassword = false;
    private boolean isShowRepPassword = false;

    @Override
    protected int layoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "注册");
        setStatusBarBlackFont();
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundColor(R.color.white);
    }

    @Override
    public void initViewAndUtil() {
        // Created here so httpRegister, httpGetCode and onDestroy have a helper to call.
        xpRegisterUtil = new XPRegisterUtil(this);
        // Seven inputs in the same order as viewArray below; e.g. index 2 is editMobile paired
        // with viewMobile.
        editArray = new EditText[]{editName,editIdentity, editMobile, editPsw, editRepPws, editCode, edit_other_phone};
        viewArray = new View[]{viewName,viewIdentity, viewMobile, viewPws, viewRepPws, viewCode, view_other_phone};
        setEditTextListener();
    }

    private void setEditTextListener() {
        for (int i = 0; i < editArray.length; i++) {
            // Copy the loop index into a final local so the anonymous listener can capture it.
            final int finalI = i;
            editArray[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // A focused input gets the highlight colour on its underline; losing focus
                        // returns that underline to grey.
                        viewArray[finalI].setBackgroundColor(getResources().getColor(R.color.color4185FF));
                    } else {
                        viewArray[finalI].setBackgroundColor(getResources().getColor(R.color.colorDDDDDD));
                    }
                }
            });
        }

        // EditUtil reports whether the six listed inputs are all non-empty; both callbacks also
        // refresh the labels. edit_other_phone is not in this list.
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText editText) {
                btnSubmit.setEnabled(false);
                tvPwsRule.setVisibility(View.VISIBLE);
                checkEditChangeShowUi();
            }

            @Override
            public void allFill() {
                btnSubmit.setEnabled(true);
                tvPwsRule.setVisibility(View.GONE);
                checkEditChangeShowUi();
            }
        }, editName, editIdentity, editMobile, editPsw, editRepPws, editCode);
    }

    /**
     * Labels use INVISIBLE so they keep their layout space and the inputs do not shift when a
     * label appears, while the eye icons use GONE and give their room back.
     */
    private void checkEditChangeShowUi() {
        if (editName.length() > 0) {
            tvNameHint.setVisibility(View.VISIBLE);
        } else {
            tvNameHint.setVisibility(View.INVISIBLE);
        }
        if (editIdentity.length() > 0) {
            tvIdentityHint.setVisibility(View.VISIBLE);
        } else {
            tvIdentityHint.setVisibility(View.INVISIBLE);
        }
        if (editMobile.length() > 0) {
            tvAccountHint.setVisibility(View.VISIBLE);
        } else {
            tvAccountHint.setVisibility(View.INVISIBLE);
        }
        if (editPsw.length() > 0) {
            ivHidePassword.setVisibility(View.VISIBLE);
            tvPwsHint.setVisibility(View.VISIBLE);
        } else {
            ivHidePassword.setVisibility(View.GONE);
            tvPwsHint.setVisibility(View.INVISIBLE);
        }
        if (editRepPws.length() > 0) {
            ivHideRepPassword.setVisibility(View.VISIBLE);
            tvRepPwsHint.setVisibility(View.VISIBLE);
        } else {
            ivHideRepPassword.setVisibility(View.GONE);
            tvRepPwsHint.setVisibility(View.INVISIBLE);
        }
        if (editCode.length() > 0) {
            tvCodeHint.setVisibility(View.VISIBLE);
        } else {
            tvCodeHint.setVisibility(View.INVISIBLE);
        }
        if (edit_other_phone.length() > 0) {
            tv_other_phone.setVisibility(View.VISIBLE);
        } else {
            tv_other_phone.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes the views rather than their text, so the helper reads the values as they are at click
     * time.
     */
    private void httpRegister() {
        xpRegisterUtil.httpRegister(editName, editIdentity, editMobile, editPsw, editRepPws, editCode, edit_other_phone);
    }

    /**
     * The mobile field supplies the number, and the code button is passed to the helper as well.
     */
    private void httpGetCode() {
        xpRegisterUtil.httpGetCode(editMobile, btnGetCode);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the activity is still alive.
        xpRegisterUtil.closeReciprocal();
        super.onDestroy();
    }

    /**
     * Entry point for other screens; only the context and target class are passed.
     */
    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, RegisterAct.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and click handler through RegisterAct_ViewBinding; before
        // this call those fields are null.
        ButterKnife.bind(this);
    }

    /**
     * One handler for five views: the two eye icons flip their own flag, and the other three start
     * a request or open the protocol screen.
     */
    @OnClick({R.id.tv_register_rule, R.id.btn_get_code, R.id.btn_submit, R.id.iv_hide_password,R.id.iv_hide_rep_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hide_password:
                // Shown to hidden: switch back to a password input type and the matching icon.
                if (isShowPassword) {
                    isShowPassword = false;
                    ivHidePassword.setImageDrawable(getResources().getDrawable(R.drawable.icon_ck));
                    editPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type can move the cursor, so it is put back at the end.
                    // This is skipped when the trimmed text is empty, e.g. "  " leaves the cursor
                    // alone.
                    if (!StringUtil.isEmpty(editPsw.getText().toString().trim())) {
                        editPsw.setSelection(editPsw.getText().toString().length());
                    }
                } else {
                    isShowPassword = true;
                    editPsw.setInputType(InputType.TYPE_CLASS_TEXT);
                    ivHidePassword.setImageDrawable(getResources().getDrawable(R.drawable.icon_ck2));
                    if (!StringUtil.isEmpty(editPsw.getText().toString().trim())) {
                        editPsw.setSelection(editPsw.getText().toString().length());
                    }
                }
                break;
                // Same toggle as above for the repeat-password field, with its own flag so the two
                // fields switch independently.
                case R.id.iv_hide_rep_password:
                    if (isShowRepPassword) {
                        isShowRepPassword = false;
                        ivHideRepPassword.setImageDrawable(getResources().getDrawable(R.drawable.icon_ck));
                        editRepPws.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        if (!StringUtil.isEmpty(editRepPws.getText().toString().trim())) {
                            editRepPws.setSelection(editRepPws.getText().toString().length());
                        }
                    } else {
                        isShowRepPassword = true;
                        editRepPws.setInputType(InputType.TYPE_CLASS_TEXT);
                        ivHideRepPassword.setImageDrawable(getResources().getDrawable(R.drawable.icon_ck2));
                        if (!StringUtil.isEmpty(editRepPws.getText().toString().trim())) {
                            editRepPws.setSelection(editRepPws.getText().toString().length());
                        }
                    }
                    break;
            case R.id.btn_get_code:
                httpGetCode();
                break;
            case R.id.btn_submit:
                httpRegister();
                break;
            case R.id.tv_register_rule:
                ProtocolAct.actionStart(this, 0);
                break;
        }
    }

    /**
     * No network setup here; requests start only from the button handlers.
     */
    @Override
    public void initNetLink() {

    }
}
