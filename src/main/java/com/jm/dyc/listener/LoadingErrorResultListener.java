/*
 * Completes the code listener by showing the reply's "desc" text in a MyToast for code 0, leaving
 * only normal for subclasses to implement.
 */
package com.jm.dyc.listener;

import android.content.Context;

import com.jm.core.common.widget.toast.MyToast;

import org.json.JSONObject;

/**
 * 失败以MyToast提示
 */
public abstract class LoadingErrorResultListener extends LoadingCodeResultListener {

    public LoadingErrorResultListener(Context context) {
        super(context);
    }

    @Override
    public void error(int threadRunId, JSONObject responseJson, Object[] otherArgs) {
        MyToast.showToast(context, responseJson.optString("desc"));
    }
}
