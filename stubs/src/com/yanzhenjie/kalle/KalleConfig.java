/*
 * Stand-in for Kalle's client settings (see Kalle.java): fixed headers, interceptors and the
 * response converter.
 */
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.Converter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KalleConfig {
    public final Map<String, String> headers;
    public final List<Interceptor> interceptors;
    public final Converter converter;

    private KalleConfig(Builder builder) {
        headers = builder.headers;
        interceptors = builder.interceptors;
        converter = builder.converter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Converter converter;

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
