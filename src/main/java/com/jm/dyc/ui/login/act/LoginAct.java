package com.jm.dyc.ui.login.act;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.ui.common.act.SelectServiceAct;
import com.jm.dyc.ui.login.util.XPLoginUtil;
import com.tencent.mm.WeChatLogin;
import com.tencent.tauth.QQLogin;

/**
 * Log in with mobile and password, or through WeChat or QQ.
 */
public class LoginAct extends MyTitleBarActivity {

    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.edit_psw)
    EditText editPsw;
    @BindView(R.id.tv_account_hint)
    TextView tvAccountHint;
    @BindView(R.id.tv_pws_hint)
    TextView tvPwsHint;
    @BindView(R.id.iv_hide_password)
    ImageView ivHidePassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.view_mobile)
    View viewMobile;
    @BindView(R.id.view_psw)
    View viewPsw;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_find_psw)
    TextView tvFindPsw;
    @BindView(R.id.iv_weixin_login)
    ImageView ivWeixinLogin;
    @BindView(R.id.iv_qq_login)
    ImageView ivQqLogin;
    @BindView(R.id.tv_test)
    TextView tvTest;

    private boolean isShowPassword = false;
    private XPLoginUtil xpLoginUtil;

    @Override
    protected int layoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        setTitle(false, "登录");
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        xpLoginUtil = new XPLoginUtil(this);
    }

    @Override
    public void initNetLink() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hide_password:
                isShowPassword = !isShowPassword;
                editPsw.setInputType(isShowPassword ? InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editPsw.setSelection(editPsw.length());
                break;
            case R.id.btn_login:
                xpLoginUtil.httpLogin(editMobile, editPsw);
                break;
            case R.id.tv_register:
                RegisterAct.actionStart(this);
                break;
            case R.id.tv_find_psw:
                FindPswAct.actionStart(this);
                break;
            case R.id.iv_weixin_login:
                WeChatLogin.login(this, new WeChatLogin.LoginListener() {
                    @Override
                    public void onComplete(String openId, String unionId, String head) {
                        xpLoginUtil.httpAuthorize(openId, unionId, head, 0, false);
                    }

                    @Override
                    public void onCancel() {
                        showToast("授权取消");
                    }
                });
                break;
            case R.id.iv_qq_login:
                QQLogin.login(this, new QQLogin.LoginListener() {
                    @Override
                    public void onComplete(String openId, String unionId, String head) {
                        xpLoginUtil.httpAuthorize(openId, unionId, head, 2, false);
                    }

                    @Override
                    public void onCancel() {
                        showToast("授权取消");
                    }
                });
                break;
            case R.id.tv_test:
                SelectServiceAct.actionStart(this);
                break;
            default:
                break;
        }
    }
}
