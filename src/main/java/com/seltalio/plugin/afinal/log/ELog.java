package com.seltalio.plugin.afinal.log;

import android.util.Log;

/**
 * Debug log lines under one tag for the whole plugin.
 */
public class ELog {
    private static String tag = "ELog";

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
