/*
 * Stand-in for Kalle's response (see Kalle.java): it succeeded when it holds no failure.
 */
package com.yanzhenjie.kalle.simple;

public final class SimpleResponse<S, F> {
    private final S succeed;
    private final F failed;

    public SimpleResponse(S succeed, F failed) {
        this.succeed = succeed;
        this.failed = failed;
    }

    public boolean isSucceed() {
        return failed == null;
    }

    public S succeed() {
        return succeed;
    }
}
