package com.tordarix.allgk.activity;

import android.app.Application;

import com.tordarix.allgk.appopenadpkg.AppOpenManager;

/**
 * Application class named in the manifest. It sets up the app open ad manager once per process.
 */
public class MyApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
