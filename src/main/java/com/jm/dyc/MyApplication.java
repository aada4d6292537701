/*
 * Starts the LitePal database and calls BaseCloudApi.refreshIP once as the app process starts,
 * before any screen opens.
 */
package com.jm.dyc;

import android.app.Application;

import com.jm.dyc.http.api.BaseCloudApi;

import org.litepal.LitePal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        BaseCloudApi.refreshIP(this);
    }
}
