/*
 * Handles phone registration followed by an automatic login. httpGetCode validates the number and
 * requests a code with the "Register" purpose. On success it sets clickCode and starts a 60-second
 * countdown on the button. httpRegister checks that six fields are filled, that the password and
 * confirmation pass checkSamePsw, that the phone and ID card are valid and that a code was
 * requested. It then sends the MD5 hex digest of the password. Once the server accepts, checkLogin
 * logs in with the same phone and password, stores the returned user data, opens the
 * agreement-creation screen and finishes the current one.
 */
package com.jm.dyc.ui.login.util;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.jm.api.util.SharedAccount;
import com.jm.api.util.UMengAnalyticsUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.tools.base.IdcardUtil;
import com.jm.core.common.tools.base.ReciprocalUtil;
import com.jm.core.common.tools.base.StringUtil;
import com.jm.core.common.tools.tools.GsonUtil;
import com.jm.dyc.bean.LoginDataBean;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;
import com.jm.dyc.ui.login.act.CreateAgreementAct;
import com.jm.dyc.utils.xp.XPBaseUtil;
import com.sina.weibo.sdk.utils.MD5;

import okhttp3.Call;

import org.json.JSONObject;

public class XPRegisterUtil extends XPBaseUtil {
    /**
     * Guards httpRegister; it becomes true only after httpGetCode has succeeded.
     */
    private boolean clickCode = false;

    private ReciprocalUtil util;

    public XPRegisterUtil(Context context) {
        super(context);
        util = new ReciprocalUtil();
    }

    public void httpRegister(final EditText nameEditText, final EditText idcardEditText , EditText phoneEditText, EditText passwordEditText, EditText confirmPasswordEditText, final EditText codeEditText, EditText extraEditText ) {

        // Indices follow argument order: [0] name, [1] ID card, [2] phone, [3] password, [4]
        // confirmation, [5] code; a null result stops the call.
        final String[] strEdit = EditUtil.getEditsStringAutoTip(getContext(),nameEditText,idcardEditText,phoneEditText,passwordEditText,confirmPasswordEditText,codeEditText);
        String strExtra = extraEditText.getText().toString();
        if (strEdit == null)return;
        // Both password fields and the value 6 go to checkSamePsw; a false result ends the call.
        if (!EditUtil.checkSamePsw(getContext(),passwordEditText,confirmPasswordEditText,6))return;

        if (!StringUtil.isMobile(strEdit[2])) {
            showToast("请检查输入的手机号");
            return;
        }

        if (!IdcardUtil.isIdcard(strEdit[1])) {
            showToast("请检查输入的身份证号");
            return;
        }

        if (!clickCode){
            showToast("请先获取验证码");
            return;
        }

        // Only the hex MD5 digest is sent; the raw text in strEdit[3] is kept for the login step.
        final String password = MD5.hexdigest(strEdit[3]);

        HttpCenter.getInstance(getContext()).getUserHttpTool()
                .httpRegister(strEdit[0],strEdit[1],strEdit[2], password, strEdit[5], strExtra,new LoadingErrorResultListener(getContext()){
                    @Override
                    public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                        showToast(jsonObject.optString("desc"));
                        // Passes the raw password because checkLogin applies MD5 itself; passing
                        // the digest would hash it twice and send a different value.
                        checkLogin(strEdit[2],strEdit[3]);
                    }
                });

    }

    private void checkLogin(final String strPhone, String password) {
        // This is the same hashing used in httpRegister, so the login sends the digest that was
        // sent at registration.
        password = MD5.hexdigest(password);
        // Logs in with type "Mobile" and the three remaining arguments set to null.
        HttpCenter.getInstance(getContext())
                .getUserHttpTool().httpLogin(strPhone, password,"Mobile",null,null, null,new LoadingErrorResultListener(getContext()){
            @Override
            public void fail(int threadRunId, Call call, Exception e, Object[] o) {
                // Only delegates to the default failure handling.
                super.fail(threadRunId,call,e,o);
            }
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                SharedAccount.getInstance(context).saveMobileLogin(strPhone);
                // The data object is kept as a JSON string: it is parsed into UserData for the
                // session and also saved as-is through saveUserInfo.
                String str = jsonObject.optJSONObject("data").toString();
                UserData.getInstance().save(GsonUtil.gsonToBean(str, UserData.class));
                // Reads the avatar and real name back from UserData, so this must come after the
                // save above.
                SharedAccount.getInstance(getContext()).saveAvatarAndName(UserData.getInstance().getAvatar(),UserData.getInstance().getRealName());
                SharedAccount.getInstance(context).saveUserInfo(str);
                // Signs in the analytics profile under the user id that was just saved.
                UMengAnalyticsUtil.onProfileSignIn("帐号密码",String.valueOf(UserData.getInstance().getId()));
                //新签约页
                CreateAgreementAct.actionStart(getActivity(),CreateAgreementAct.CREATE_AGREEMENT,new LoginDataBean());
                // Closes the current screen after the agreement screen has been started.
                finish();
            }
        });
    }

    public void httpGetCode(EditText editText ,final Button button){
        String[] strEdit = EditUtil.getEditsStringAutoTip(getContext(),editText);

        if (strEdit == null)return;

        if (!StringUtil.isMobile(strEdit[0])) {
            showToast("请检查输入的手机号");
            return;
        }

        HttpCenter.getInstance(getContext())
                .getUserHttpTool().httpGetCode(strEdit[0],"Register",new LoadingErrorResultListener(getContext()){
                    @Override
                    public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                        showToast("获取验证码成功");
                        clickCode = true;
                        getCode(button);
                    }
                });

    }

    private void getCode(Button button) {
        //倒计时控制
        util.getCode(60,button);
    }

    /**
     * Stops any running countdown; util is always created in the constructor.
     */
    public void closeReciprocal(){
        if (util!=null)util.closeReciprocal();
    }
}
