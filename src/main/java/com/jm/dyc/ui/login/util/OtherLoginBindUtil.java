/*
 * Drives binding a third-party login account to a phone number. httpGetCode checks the typed
 * number and requests a verification code with the "Binding" purpose. On success it sets clickCode
 * and starts a 60-second countdown on the button. httpBindInfo validates the name, ID card, phone
 * and code fields and refuses to proceed until a code has been requested. It then sends the bind
 * request and, on success, hands the same third-party identifiers to XPLoginUtil.httpAuthorize to
 * log in; closeReciprocal stops the countdown.
 */
package com.jm.dyc.ui.login.util;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.tools.base.IdcardUtil;
import com.jm.core.common.tools.base.ReciprocalUtil;
import com.jm.core.common.tools.base.StringUtil;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;
import com.jm.dyc.utils.xp.XPBaseUtil;

import org.json.JSONObject;

public class OtherLoginBindUtil extends XPBaseUtil {

    /**
     * Set only after a code request succeeds; httpBindInfo will not send the bind request while it
     * is false.
     */
    private boolean clickCode = false;

    private ReciprocalUtil util;

    /**
     * Performs the login that follows a successful bind.
     */
    private XPLoginUtil xpLoginUtil;

    public OtherLoginBindUtil(Context context) {
        super(context);
        xpLoginUtil = new XPLoginUtil(context);
        util = new ReciprocalUtil();
    }

    public void httpGetCode(EditText editText , Button button){
        String[] strEdit = EditUtil.getEditsStringAutoTip(getContext(),editText);

        // A null result stops the call before any network request.
        if (strEdit == null)return;

        if (!StringUtil.isMobile(strEdit[0])) {
            showToast("请检查输入的手机号");
            return;
        }

        HttpCenter.getInstance(getContext())
                .getUserHttpTool().httpGetCode(strEdit[0],"Binding",new LoadingErrorResultListener(getContext()){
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
        if (util!=null)util.getCode(60,button);
    }

    public void closeReciprocal(){
        if (util!=null)util.closeReciprocal();
    }

    public void httpBindInfo(String otherHead, String otherId,String unionId, EditText nameEditText,EditText idcardEditText ,EditText phoneEditText,EditText codeEditText, int type,EditText extraEditText ) {

        // Array indices follow argument order: [0] name, [1] ID card, [2] phone, [3] code.
        String[] strEdit = EditUtil.getEditsStringAutoTip(getContext(),nameEditText,idcardEditText,phoneEditText,codeEditText);

        String strExtra = extraEditText.getText().toString();

        if (strEdit == null)return;

        // Without the third-party avatar and id there is nothing to bind, so the call ends without
        // a message.
        if (StringUtil.isEmpty(otherHead)||StringUtil.isEmpty(otherId)) {
            return;
        }

        if (!IdcardUtil.isIdcard(strEdit[1])) {
            showToast("请检查输入的身份证号");
            return;
        }

        if (!StringUtil.isMobile(strEdit[2])) {
            showToast("请检查输入的手机号");
            return;
        }

        if (!clickCode){
            showToast("请先获取验证码");
            return;
        }

        // Maps type to the id field name sent to the server: 0 gives weChatId, 2 gives qqId, and
        // any other value sends an empty string.
        String strType = "";
        if (type == 0)strType = "weChatId";
        else if (type == 2)strType = "qqId";

        HttpCenter.getInstance(getContext()).getUserHttpTool()
                .httpBindMobile(strEdit[0],strEdit[1],strEdit[2], otherHead, otherId,unionId, strEdit[3], strType, strExtra,new LoadingErrorResultListener(getContext()){
                    @Override
                    public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                        showToast(jsonObject.optString("desc"));
                        // Logs in with the same third-party identifiers and type that were just
                        // bound.
                        xpLoginUtil.httpAuthorize(otherId,unionId, otherHead, type,true);
                    }

                });
    }

}
