/*
 * Stand-in for Kalle's request (see Kalle.java): query or form params, or a body, sent on a
 * worker thread; the converted response goes to the callback on the main thread. A request
 * that fails to connect reaches no callback.
 */
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yanzhenjie.kalle.FormBody;
import com.yanzhenjie.kalle.Interceptor;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SimpleUrlRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Kalle has no such counter; this stub adds it, and inFlight(), so that HostScreens.settle can
     * wait for requests: perform raises it before it queues the work, and lowers it once the
     * callback has run on the main thread or the request has thrown.
     */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private final String method;
    private final String url;
    private final FormBody.Builder form = FormBody.newBuilder();
    private final Map<String, String> query = new LinkedHashMap<>();
    private RequestBody body;

    public SimpleUrlRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public SimpleUrlRequest param(String name, Object value) {
        if ("GET".equals(method)) {
            query.put(name, String.valueOf(value));
        } else {
            form.param(name, value);
        }
        return this;
    }

    public SimpleUrlRequest body(RequestBody body) {
        this.body = body;
        return this;
    }

    public <S> void perform(final SimpleCallback<S> callback) {
        final KalleConfig config = Kalle.getConfig();
        final Handler main = new Handler(Looper.getMainLooper());
        IN_FLIGHT.incrementAndGet();
        EXECUTOR.execute(() -> {
            try {
                final SimpleResponse<S, String> response = execute(config, callback);
                main.post(() -> {
                    try {
                        callback.onResponse(response);
                    } finally {
                        IN_FLIGHT.decrementAndGet();
                    }
                });
            } catch (Exception e) {
                Log.w("Kalle", method + " " + url + " failed", e);
                IN_FLIGHT.decrementAndGet();
            }
        });
    }

    /** The requests whose callback has not run yet. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    private <S> SimpleResponse<S, String> execute(KalleConfig config, SimpleCallback<S> callback) throws Exception {
        String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + FormBody.encode(query);
        Map<String, String> headers = new LinkedHashMap<>(config.headers);
        for (Interceptor interceptor : config.interceptors) {
            interceptor.intercept(method, target, headers);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        RequestBody sent = body != null || "GET".equals(method) ? body : form.build();
        if (sent != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", sent.contentType());
            try (OutputStream out = connection.getOutputStream()) {
                sent.writeTo(out);
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(bytes);
            }
        }
        return config.converter.convert(callback.getSucceedType(), new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }
}
