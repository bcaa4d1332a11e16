package com.seltalio.plugin.httplibr.http;

import com.yanzhenjie.kalle.Interceptor;

import java.util.Map;

/**
 * Puts the token that the lister gives at that moment on each request.
 */
public class RedirectInterceptor implements Interceptor {

    public interface OnRedirectInterceLister {
        String OnGetToken();
    }

    private final OnRedirectInterceLister lister;

    public RedirectInterceptor(OnRedirectInterceLister lister) {
        this.lister = lister;
    }

    @Override
    public void intercept(String method, String url, Map<String, String> headers) {
        if (lister != null) {
            headers.put("token", lister.OnGetToken());
        }
    }
}
