/*
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils.exception), which no registry
 * serves. Written from the app's callers, which read getExceptionCode() in
 * RequestCallBack.onFailure: the HTTP status of a refused request, or 0 when no answer came.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
