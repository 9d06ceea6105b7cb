/*
 * Creates the AppOpenManager as the application starts, before any activity, so every activity
 * start and foreground event reaches it.
 */
package com.galretor.anginsurga;

import android.app.Application;

import com.galretor.anginsurga.Config.AppOpenManager;

public class MyApplication extends Application {
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
