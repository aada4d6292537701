package com.jm.dyc.ui.login.util;

import android.content.Context;
import android.widget.EditText;

import com.jm.api.util.SharedAccount;
import com.jm.api.util.UMengAnalyticsUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.tools.tools.GsonUtil;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.config.change.DataConfig;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;
import com.jm.dyc.ui.login.act.OtherLoginBindAct;
import com.jm.dyc.ui.setting.act.BindMobileAct;
import com.jm.dyc.utils.xp.XPBaseUtil;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONObject;

public class XPLoginUtil extends XPBaseUtil {

    public XPLoginUtil(Context context) {
        super(context);
    }

    public void httpLogin(EditText phoneEditText, EditText passwordEditText) {
        final String[] strEdit = EditUtil.getEditsStringAutoTip(getContext(), phoneEditText, passwordEditText);
        if (strEdit == null) return;

        HttpCenter.getInstance(getContext()).getUserHttpTool()
                .httpLogin(strEdit[0], MD5.hexdigest(strEdit[1]), "Mobile", null, null, null, new LoadingErrorResultListener(getContext()) {
                    @Override
                    public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                        SharedAccount.getInstance(getContext()).saveMobileLogin(strEdit[0]);
                        saveLogin(jsonObject, "帐号密码");
                    }
                });
    }

    /**
     * 第三方登录
     * @param type 0 微信 2 QQ
     * @param flag true 为刚绑定完手机号，此时不再进入绑定页
     */
    public void httpAuthorize(final String otherId, final String unionId, final String otherHead, final int type, final boolean flag) {
        HttpCenter.getInstance(getContext()).getUserHttpTool()
                .httpAuthorize(otherId, unionId, otherHead, type, new LoadingErrorResultListener(getContext()) {
                    @Override
                    public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                        saveLogin(jsonObject, type == 2 ? "QQ" : "微信");
                    }

                    @Override
                    public void needBindMobile(int threadRunId, JSONObject jsonObject, Object[] o) {
                        if (flag) {
                            showDesc(jsonObject);
                        } else if (jsonObject.optJSONObject("data") != null) { // 已有账号，只差绑定手机号
                            BindMobileAct.actionStart(getContext(), otherHead, otherId, unionId, type);
                        } else {
                            OtherLoginBindAct.actionStart(getContext(), otherHead, otherId, unionId, type);
                        }
                    }
                });
    }

    private void saveLogin(JSONObject jsonObject, String provider) {
        String str = jsonObject.optJSONObject("data").toString();
        UserData.getInstance().save(GsonUtil.gsonToBean(str, UserData.class));
        SharedAccount.getInstance(getContext()).saveAvatarAndName(UserData.getInstance().getAvatar(), UserData.getInstance().getRealName());
        SharedAccount.getInstance(getContext()).saveUserInfo(str);
        UMengAnalyticsUtil.onProfileSignIn(provider, String.valueOf(UserData.getInstance().getId()));
        DataConfig.turnToMain(getActivity());
    }
}
