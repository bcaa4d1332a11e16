/*
 * Reads the Android id from secure settings and returns an empty string wherever the platform
 * returns null.
 */
package com.seltalio.plugin.httplibr.util;

import android.content.Context;
import android.provider.Settings;

public class OSUtil {

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
