/*
 * Account actions for the settings screens. Logging out and deleting the account each send one
 * request with the given session id, and both success paths end in toLogin. toLogin shows the
 * server's desc message, empties the UserData singleton and SharedAccount's saved user info, and
 * starts LoginAct. It then asks ActivitiesManager to pop every activity except LoginAct.
 */
package com.jm.dyc.ui.setting.util;

import android.content.Context;

import com.jm.api.util.IntentUtil;
import com.jm.api.util.SharedAccount;
import com.jm.core.common.tools.utils.ActivitiesManager;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;
import com.jm.dyc.ui.login.act.LoginAct;
import com.jm.dyc.utils.xp.XPBaseUtil;

import org.json.JSONObject;

public class XPSettingUtil extends XPBaseUtil {

    public XPSettingUtil(Context context) {
        super(context);
    }

    /**
     * 退出登录
     */
    public void logout(String sessionId) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpLogout(sessionId, new LoadingErrorResultListener(getContext()) {
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                toLogin(jsonObject);
            }
        });
    }

    /**
     * 注销账号
     */
    public void destroyAccount(String sessionId) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpDestroyAccount(sessionId, new LoadingErrorResultListener(getContext()) {
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                toLogin(jsonObject);
            }
        });
    }

    /**
     * Forgets the signed-in account and leaves only the login screen open.
     */
    private void toLogin(JSONObject jsonObject) {
        showDesc(jsonObject);
        // The user data is cleared in both places before navigation begins. The UserData copy is
        // saved as null, and SharedAccount's copy is saved as an empty string.
        UserData.getInstance().save(null);
        SharedAccount.getInstance(getContext()).saveUserInfo("");
        IntentUtil.intentToActivity(getContext(), LoginAct.class);
        ActivitiesManager.getInstance().popAllActivityExceptOne(LoginAct.class);
    }
}
