// Stand-in for the WeChat OpenSDK (outside service): receives the pay result in the app's WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
