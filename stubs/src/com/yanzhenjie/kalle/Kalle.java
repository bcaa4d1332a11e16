/*
 * Stand-in for the Kalle HTTP client (com.yanzhenjie.kalle), which no registry serves: only the
 * members this plugin and its httplibr call, doing real HTTP with HttpURLConnection off the main
 * thread and calling back on the main thread.
 */
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

public final class Kalle {
    private static KalleConfig config = KalleConfig.newBuilder().build();

    private Kalle() {
    }

    public static void setConfig(KalleConfig newConfig) {
        config = newConfig;
    }

    public static KalleConfig getConfig() {
        return config;
    }

    public static SimpleUrlRequest get(String url) {
        return new SimpleUrlRequest("GET", url);
    }

    public static SimpleUrlRequest post(String url) {
        return new SimpleUrlRequest("POST", url);
    }
}
