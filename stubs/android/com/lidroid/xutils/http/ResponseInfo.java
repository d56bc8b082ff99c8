/*
 * Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils.http), which no registry serves.
 * Written from the app's callers; it holds only result (the answer's body) and statusCode.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", result=" + result + "}";
    }
}
