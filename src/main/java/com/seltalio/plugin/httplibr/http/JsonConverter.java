package com.seltalio.plugin.httplibr.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * Turns a response body into the callback's type with Gson (String stays text) and reads the
 * envelope's status: STATUS_SUCCESS succeeds; any other fails with the envelope's message while
 * succeed() still holds the parsed envelope; STATUS_TOKEN_EXPIRED also calls outLogin().
 */
public class JsonConverter implements Converter {
    public static final String STATUS_SUCCESS = "200";
    public static final String STATUS_TOKEN_EXPIRED = "401";

    public interface OnJsonConverterLister {
        void outLogin();
    }

    private final Gson gson = new Gson();
    private final OnJsonConverterLister lister;

    public JsonConverter(OnJsonConverterLister lister) {
        this.lister = lister;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S, F> SimpleResponse<S, F> convert(Type succeed, String body) {
        S data = succeed == String.class ? (S) body : gson.fromJson(body, succeed);
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        String status = envelope.has("status") ? envelope.get("status").getAsString() : "";
        if (STATUS_SUCCESS.equals(status)) {
            return new SimpleResponse<>(data, null);
        }
        if (STATUS_TOKEN_EXPIRED.equals(status) && lister != null) {
            lister.outLogin();
        }
        JsonElement message = envelope.get("message");
        return new SimpleResponse<>(data, (F) (message == null || message.isJsonNull() ? status : message.getAsString()));
    }
}
