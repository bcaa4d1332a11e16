/*
 * Collects HTTP options in a Builder and installs them as the global Kalle configuration when
 * builder() is called; nothing applies before that call. Every request gets a deviceId header and
 * a RedirectInterceptor built from the token listener, and responses go through a JsonConverter
 * built from the converter listener. With debug on, a further interceptor logs each request.
 */
package com.seltalio.plugin.httplibr;

import android.content.Context;
import android.util.Log;

import com.seltalio.plugin.httplibr.http.JsonConverter;
import com.seltalio.plugin.httplibr.http.RedirectInterceptor;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;

/**
 * Sets up the HTTP client for the whole plugin: the device id and the host's token on every
 * request, responses through JsonConverter, and request log lines when debug is on.
 */
public class HttpConfig {

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private boolean debug;
        private String loggerTag = "HttpConfig";
        private JsonConverter.OnJsonConverterLister converterLister;
        private String deviceId = "";
        private RedirectInterceptor.OnRedirectInterceLister tokenLister;

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLoggerTag(String loggerTag) {
            this.loggerTag = loggerTag;
            return this;
        }

        public Builder setJsonConverter(JsonConverter.OnJsonConverterLister lister) {
            this.converterLister = lister;
            return this;
        }

        public Builder setDeviceid(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setTokenLister(RedirectInterceptor.OnRedirectInterceLister lister) {
            this.tokenLister = lister;
            return this;
        }

        public void builder() {
            KalleConfig.Builder config = KalleConfig.newBuilder()
                    .addHeader("deviceId", deviceId)
                    .addInterceptor(new RedirectInterceptor(tokenLister))
                    .converter(new JsonConverter(converterLister));
            if (debug) {
                // Copied at build time, so later setLoggerTag calls do not change the tag this
                // config logs under.
                final String tag = loggerTag;
                // Added after the RedirectInterceptor, so it comes later in the interceptor list.
                config.addInterceptor((method, url, headers) -> Log.d(tag, method + " " + url + " " + headers));
            }
            // Replaces the global config, so calling builder() again on any Builder overrides the
            // earlier settings.
            Kalle.setConfig(config.build());
        }
    }
}
