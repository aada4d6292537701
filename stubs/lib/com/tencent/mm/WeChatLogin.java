// Stand-in for WeChat sign-in (an outside service): answers "cancelled" unless a test has set an account.
package com.tencent.mm;

import android.content.Context;

public class WeChatLogin {

    public interface LoginListener {
        void onComplete(String openId, String unionId, String head);

        void onCancel();
    }

    private static String[] testAccount;

    /** For tests only: the account the next sign-in answers with. */
    public static void setTestAccount(String openId, String unionId, String head) {
        testAccount = new String[]{openId, unionId, head};
    }

    public static void login(Context context, LoginListener listener) {
        String[] account = testAccount;
        testAccount = null;
        if (account == null) {
            listener.onCancel();
        } else {
            listener.onComplete(account[0], account[1], account[2]);
        }
    }
}
