package com.valderio.utils;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context, which SharedPreference's config methods read.
 */
public class MyApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
