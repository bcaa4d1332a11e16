package com.seltalio.plugin.afinal;

import android.app.Application;

/**
 * Base of the plugin's Application: keeps the running instance for static access.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
