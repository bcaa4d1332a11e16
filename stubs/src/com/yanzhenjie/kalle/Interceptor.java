/*
 * Stand-in for Kalle's request interceptor (see Kalle.java): may change a request's headers
 * before it is sent.
 */
package com.yanzhenjie.kalle;

import java.util.Map;

public interface Interceptor {
    void intercept(String method, String url, Map<String, String> headers);
}
