// Stand-in for the WeChat OpenSDK (outside service): the answer handed to the app's WXPayEntryActivity; errCode 0 paid, -2 cancelled.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
