/*
 * Screen that shows an agreement text fetched from the server in a WebView. actionStart puts the
 * type into the launch bundle and initData reads it back. Both the title and the request then read
 * that field.
 */
package com.jm.dyc.ui.common.act;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.jm.api.util.IntentUtil;
import com.jm.core.common.tools.font.WebViewUtil;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.http.HttpCenter;
import com.jm.dyc.listener.LoadingErrorResultListener;

import org.json.JSONObject;

/**
 * 协议
 * type 0 注册协议
 */
public class ProtocolAct extends MyTitleBarActivity {

    private int type;

    public static void actionStart(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(context, ProtocolAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        type = bundle.getInt("type");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initTitle() {
        // Type 0 gives the registration-agreement title; any other value falls back to the generic
        // agreement title.
        setTitle(true, type == 0 ? "注册协议" : "协议");
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        WebViewUtil.setWebViewSetting((WebView) findViewById(R.id.webView));
    }

    @Override
    public void initNetLink() {
        // The type is passed to the request. The returned data.content HTML is loaded into the
        // same WebView that initViewAndUtil configured.
        HttpCenter.getInstance(this).getUserHttpTool().httpZCXY(type, new LoadingErrorResultListener(this) {
            @Override
            public void normal(int threadRunId, JSONObject jsonObject, Object[] o) {
                WebViewUtil.loadHtml(jsonObject.optJSONObject("data").optString("content"), (WebView) findViewById(R.id.webView));
            }
        });
    }
}
