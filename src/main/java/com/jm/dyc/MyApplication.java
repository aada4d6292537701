package com.jm.dyc;

import android.app.Application;

import com.jm.dyc.http.api.BaseCloudApi;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseCloudApi.refreshIP(this);
    }
}
