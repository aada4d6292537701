/*
 * Starts a WeChat payment from the server's pay data. The appid in that data is used both to
 * create and to register the WeChat API object. The remaining fields are copied one-to-one into a
 * PayReq, which is then sent through that object.
 */
package com.jm.dyc.utils;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付：payData 为 bill/pay 返回的 data，结果由 wxapi.WXPayEntryActivity 收到
 */
public class PayUtil {

    private final Activity activity;

    public PayUtil(Activity activity) {
        this.activity = activity;
    }

    public void startWXPay(JSONObject payData) {
        String appId = payData.optString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // The appid is registered before sendReq, so the request goes out under the same appid as
        // the one in the payment data.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = payData.optString("partnerid");
        req.prepayId = payData.optString("prepayid");
        req.packageValue = payData.optString("package");
        req.nonceStr = payData.optString("noncestr");
        req.timeStamp = payData.optString("timestamp");
        req.sign = payData.optString("sign");
        api.sendReq(req);
    }
}
