/*
 * Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils.http), which no registry serves.
 * Written from the app's callers; it holds only result (the answer's body).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
