// Stand-in for the WeChat OpenSDK (outside service): no WeChat app here, so a pay request comes straight back to the app's
// .wxapi.WXPayEntryActivity as cancelled (errCode -2), or as paid (0) only after a test has called setPaid(true).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static boolean paid;

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /** For tests only: the answer WeChat gives to the following pay requests. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean sendReq(PayReq req) {
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ERR_CODE, paid ? 0 : -2);
        context.startActivity(intent);
        return true;
    }

    /**
     * Handles any intent and returns true, unlike the SDK; an intent without the extra gives
     * errCode -1.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, -1);
        handler.onResp(resp);
        return true;
    }
}
