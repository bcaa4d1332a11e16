package com.seltalio.plugin.afinal.kits;

/**
 * Null, empty or white space is blank.
 */
public class StringKit {

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
