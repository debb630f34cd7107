package com.google.imsmedia.legacy;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the components that are not handed one.
 */
public class ImsMediaApplication extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    /**
     * Null until the application has been created.
     */
    public static Context getAppContext() {
        return sAppContext;
    }
}
