/*
 * Receives a WeChat payment result: onCreate hands the launching intent to the WeChat SDK with
 * this activity as handler, and the SDK calls onResp with the response. A zero errCode posts a
 * PAY_SUCCESS MessageEvent on the default EventBus for whichever screens subscribe; other codes
 * only show a toast.
 */
package com.jm.dyc.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jm.core.common.widget.toast.MyToast;
import com.jm.dyc.config.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：支付成功发出 PAY_SUCCESS，其余提示后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == 0) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.PAY_SUCCESS));
        } else if (resp.errCode == -2) {
            MyToast.showToast(this, "支付已取消");
        } else {
            MyToast.showToast(this, "支付失败");
        }
        // Every outcome closes the screen, success included.
        finish();
    }
}
