/*
 * Reads and writes ints in the private content_settings preferences of the running App instance.
 */
package com.seltalio.plugin.content.utli;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltalio.plugin.content.App;

/**
 * The plugin's saved settings.
 */
public class FinalKit {
    private static SharedPreferences prefs() {
        return App.Companion.get().getSharedPreferences("content_settings", Context.MODE_PRIVATE);
    }

    /** 0 when nothing is saved under the key. */
    public static int fetchInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        prefs().edit().putInt(key, value).apply();
    }
}
