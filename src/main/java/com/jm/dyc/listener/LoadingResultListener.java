/*
 * Base request listener that shows a progress dialog while a request runs and a toast when it
 * fails. It is abstract, so callers subclass it for the rest of the handling. state() is called
 * with started true to open the dialog and false to close it, and both calls share the dialog
 * field.
 */
package com.jm.dyc.listener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.jm.core.common.http.okhttp.ResultListener;
import com.jm.core.common.widget.toast.MyToast;

import okhttp3.Call;

/**
 * 请求时显示加载框，失败时提示
 */
public abstract class LoadingResultListener extends ResultListener {

    protected Context context;
    private ProgressDialog dialog;

    public LoadingResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void state(int threadRunId, boolean started, Object... otherArgs) {
        if (started) {
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                // Only an Activity that is not finishing can host the dialog. For any other
                // Context no dialog is opened, and the stop branch only dismisses a dialog that
                // exists and is still showing.
                dialog = ProgressDialog.show(context, null, "加载中...");
            }
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void fail(int threadRunId, Call call, Exception e, Object... otherArgs) {
        MyToast.showToast(context, "网络请求失败");
    }
}
