/*
 * Stand-in for Kalle's response converter (see Kalle.java): turns a body into a SimpleResponse.
 */
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

public interface Converter {
    <S, F> SimpleResponse<S, F> convert(Type succeed, String body) throws Exception;
}
