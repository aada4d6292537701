/*
 * Collects a name, identity, mobile number, verification code and a second phone number from the
 * user. It passes them, with the head, ids, unionid and type values received in the start bundle,
 * to OtherLoginBindUtil to request a code or submit the binding. actionStart writes those four
 * values under fixed keys that initData reads back, so the keys must stay in step. initViewAndUtil
 * creates the util and pairs each input with an underline view that changes colour on focus. A
 * status listener on four of the inputs enables the save button only when all four hold text, and
 * it also refreshes the hint labels.
 */
package com.jm.dyc.ui.login.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.widget.edittext.MyClearEditText;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.ui.login.util.OtherLoginBindUtil;

public class OtherLoginBindAct extends MyTitleBarActivity {

    @BindView(R.id.tv_name_hint)
    TextView tvNameHint;
    @BindView(R.id.edit_name)
    MyClearEditText editName;
    @BindView(R.id.view_name)
    View viewName;
    @BindView(R.id.tv_identity_hint)
    TextView tvIdentityHint;
    @BindView(R.id.edit_identity)
    MyClearEditText editIdentity;
    @BindView(R.id.view_identity)
    View viewIdentity;
    @BindView(R.id.tv_account_hint)
    TextView tvAccountHint;
    @BindView(R.id.edit_mobile)
    MyClearEditText editMobile;
    @BindView(R.id.view_mobile)
    View viewMobile;
    @BindView(R.id.tv_code_hint)
    TextView tvCodeHint;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.view_code)
    View viewCode;
    @BindView(R.id.tv_other_phone)
    TextView  tv_other_phone;
    @BindView(R.id.edit_other_phone)
    MyClearEditText edit_other_phone;
    @BindView(R.id.view_other_phone)
    View   view_other_phone;
    @BindView(R.id.btn_save)
    Button btnSave;


    /**
     * Parallel arrays of five entries: viewArray[i] is the underline recoloured when editArray[i]
     * gains or loses focus, so both must keep the same order.
     */
    private EditText[] editArray;
    private View[] viewArray;
    private OtherLoginBindUtil otherLoginBindUtil;
    private String strHead; //微信用户头像参数
    private String ids;//微信或qq唯一标识符参数
    private int type;
    private String unionid; ///微信唯一标示符


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks the @OnClick handler; until this runs those fields
        // are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        setTitle(true, "完善账号信息");
        setStatusBarBlackFont();
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundColor(R.color.white);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_save})
    public void onViewClicked(View view) {
        // Both buttons share this one handler, so the view id decides which request the util
        // makes.
        switch (view.getId()) {
            case R.id.btn_get_code://获取验证码
                otherLoginBindUtil.httpGetCode(editMobile, btnGetCode);
                break;
            case R.id.btn_save://绑定信息提交
                // The util receives the EditText widgets rather than strings, so it reads their
                // text at click time; edit_other_phone is sent even though the save-button check
                // ignores it.
                otherLoginBindUtil.httpBindInfo(strHead, ids, unionid, editName, editIdentity,
                        editMobile, editCode, type,edit_other_phone);
                break;
        }
    }

    @Override
    public void initViewAndUtil() {
        otherLoginBindUtil = new OtherLoginBindUtil(this);
        editArray = new EditText[]{editName, editIdentity, editMobile, editCode,edit_other_phone};
        viewArray = new View[]{viewName, viewIdentity, viewMobile, viewCode,view_other_phone};
        setEditTextListener();
    }

    private void setEditTextListener() {
        //输入框焦点监听
        for (int i = 0; i < editArray.length; i++) {
            // Copies the loop index into a final local because the anonymous listener can capture
            // only effectively final values; each listener therefore recolours its own underline.
            final int finalI = i;
            editArray[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // A focused input's underline uses color4185FF, and it reverts to
                        // colorDDDDDD when focus leaves.
                        viewArray[finalI].setBackgroundColor(getResources().getColor(R.color.color4185FF));
                    } else {
                        viewArray[finalI].setBackgroundColor(getResources().getColor(R.color.colorDDDDDD));
                    }
                }
            });
        }
        //按钮状态监听
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText v) {
                btnSave.setEnabled(false);
                // Both callbacks set the button state first and then refresh every hint label.
                checkEditChangeShowUi();
            }

            @Override
            public void allFill() {
                btnSave.setEnabled(true);
                checkEditChangeShowUi();
            }
        }, editMobile, editIdentity, editName, editCode);
    }

    private void checkEditChangeShowUi() {
        //根据文本状态改变文案显示
        if (editMobile.length() > 0) {
            tvAccountHint.setVisibility(View.VISIBLE);
        } else {
            tvAccountHint.setVisibility(View.INVISIBLE);
        }
        if(editIdentity.length() > 0){
            tvIdentityHint.setVisibility(View.VISIBLE);
        }else{
            tvIdentityHint.setVisibility(View.INVISIBLE);
        }
        if(editName.length() > 0){
            tvNameHint.setVisibility(View.VISIBLE);
        }else{
            tvNameHint.setVisibility(View.INVISIBLE);
        }
        if(editCode.length() > 0){
            tvCodeHint.setVisibility(View.VISIBLE);
        }else{
            tvCodeHint.setVisibility(View.INVISIBLE);
        }
        // The other-phone hint is updated here, but only when a callback for one of the four
        // watched inputs runs.
        if(edit_other_phone.length()>0){
                tv_other_phone.setVisibility(View.VISIBLE);
        }else {
            tv_other_phone.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses otherLoginBindUtil, which exists only once initViewAndUtil has run, to call
        // closeReciprocal as the screen goes away.
        otherLoginBindUtil.closeReciprocal();
    }

    @Override
    protected void initData(Bundle baseBundle) {
        super.initData(baseBundle);
        // Keys match those written by actionStart; a missing string key yields null, and a missing
        // "type" yields 0 from getInt.
        strHead = baseBundle.getString("head");
        ids = baseBundle.getString("ids");
        type = baseBundle.getInt("type");
        unionid = baseBundle.getString("unionid");

    }

    /**
     * The unioid argument is stored under the "unionid" key that initData reads.
     */
    public static void actionStart(Context context,String strHead, String ids,String unioid, int type){
        Bundle bundle = new Bundle();
        bundle.putString("head",strHead);
        bundle.putString("ids",ids);
        bundle.putString("unionid",unioid);
        bundle.putInt("type",type);
        IntentUtil.intentToActivity(context,OtherLoginBindAct.class,bundle);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_other_login_bind;
    }

    @Override
    public void initNetLink() {

    }

}
