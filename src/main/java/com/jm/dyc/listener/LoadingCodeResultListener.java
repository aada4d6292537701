/*
 * Routes a successful HTTP reply by its JSON "code" field: 0 goes to error, 1 goes to normal, and
 * 3 goes to needBindMobile, which does nothing unless overridden. Replies are dropped when the
 * Activity is null or finishing, so no handler runs for a closing screen.
 */
package com.jm.dyc.listener;

import android.app.Activity;
import android.content.Context;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 监听code
 */
public abstract class LoadingCodeResultListener extends LoadingResultListener {
    public LoadingCodeResultListener(Context context) {
        super(context);
    }

    @Override
    public void success(int threadRunId, Call call, Response response, JSONObject responseJson, Object[] otherArgs) {
        // The cast requires that the listener was built with an Activity; any other Context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            // optInt yields 0 when "code" is missing or not numeric, so such replies go to error;
            // other codes, such as 2, are ignored.
            int code = responseJson.optInt("code");
            if (code == 0) {// 0错误
                error(threadRunId, responseJson, otherArgs);
            } else if (code == 1) {// 1正常
                normal(threadRunId, responseJson, otherArgs);
            } else if (code == 3){ // 3手机号未绑定
                needBindMobile(threadRunId, responseJson, otherArgs);
            }
        }
    }

    public abstract void error(int threadRunId, JSONObject responseJson, Object[] otherArgs);

    public abstract void normal(int threadRunId, JSONObject responseJson, Object[] otherArgs);

    public void needBindMobile(int threadRunId, JSONObject responseJson, Object[] otherArgs) {}
}
