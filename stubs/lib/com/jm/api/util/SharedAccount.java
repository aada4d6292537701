// Stand-in for the maker's library com.jm.api: the signed-in account kept in SharedPreferences.
package com.jm.api.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedAccount {

    private final SharedPreferences preferences;

    private SharedAccount(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sharedAccount", Context.MODE_PRIVATE);
    }

    public static SharedAccount getInstance(Context context) {
        return new SharedAccount(context);
    }

    public void saveMobileLogin(String mobile) {
        preferences.edit().putString("mobile", mobile).apply();
    }

    public void saveAvatarAndName(String avatar, String realName) {
        preferences.edit().putString("avatar", avatar).putString("realName", realName).apply();
    }

    public void saveUserInfo(String userJson) {
        preferences.edit().putString("userInfo", userJson).apply();
    }

    public String getUserInfo() {
        return preferences.getString("userInfo", "");
    }
}
