/*
 * Stand-in for Kalle's form body (see Kalle.java): URL-encoded, or multipart when it holds a file.
 */
package com.yanzhenjie.kalle;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class FormBody implements RequestBody {
    private static final String BOUNDARY = "KalleFormBoundary7d3a";
    private final Map<String, String> params;
    private final Map<String, File> files;

    private FormBody(Builder builder) {
        params = builder.params;
        files = builder.files;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Encodes name=value pairs for a URL query or a form. */
    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    @Override
    public String contentType() {
        return files.isEmpty() ? "application/x-www-form-urlencoded" : "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (files.isEmpty()) {
            out.write(encode(params).getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            part(out, "name=\"" + e.getKey() + "\"\r\n\r\n");
            out.write(e.getValue().getBytes(StandardCharsets.UTF_8));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            part(out, "name=\"" + e.getKey() + "\"; filename=\"" + e.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            out.write(Files.readAllBytes(e.getValue().toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void part(OutputStream out, String disposition) throws IOException {
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition).getBytes(StandardCharsets.UTF_8));
    }

    public static final class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        /** A null value is left out. */
        public Builder param(String name, Object value) {
            if (value != null) params.put(name, String.valueOf(value));
            return this;
        }

        public Builder file(String name, File file) {
            if (file != null) files.put(name, file);
            return this;
        }

        public FormBody build() {
            return new FormBody(this);
        }
    }
}
