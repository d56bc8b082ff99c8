/*
 * Stand-in for xUtils 2's DbException (com.lidroid.xutils.exception), which no registry serves.
 * Written from the app's callers, which catch it around every DbUtils call; the stand-in
 * DbUtils wraps any SQLite failure in it.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
