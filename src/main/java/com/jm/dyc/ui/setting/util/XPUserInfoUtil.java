/*
 * Fetches the signed-in user's profile with a session id. The reply's data object is converted by
 * Gson into a UserInfoBean and handed to the caller's callback.
 */
package com.jm.dyc.ui.setting.util;

import android.app.Activity;

import com.jm.core.common.tools.tools.GsonUtil;
import com.jm.dyc.bean.UserInfoBean;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;
import com.jm.dyc.utils.xp.XPBaseUtil;

import org.json.JSONObject;

public class XPUserInfoUtil extends XPBaseUtil {

    public XPUserInfoUtil(Activity activity) {
        super(activity);
    }

    public void requestUserInfo(String sessionId, final RequestUserInfoCallBack callBack) {
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetUserInfo(sessionId, new LoadingErrorResultListener(getContext()) {
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                // Only the success path reaches the callback. Failures stay with
                // LoadingErrorResultListener, so the caller gets no call at all in that case. A
                // missing data object is passed to GsonUtil as null.
                callBack.success(GsonUtil.gsonToBean(jsonObject.optJSONObject("data"), UserInfoBean.class));
            }
        });
    }

    public interface RequestUserInfoCallBack {
        void success(UserInfoBean userInfoBean);
    }
}
