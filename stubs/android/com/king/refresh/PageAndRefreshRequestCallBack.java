/*
 * Stand-in for com.king.refresh's PageAndRefreshRequestCallBack, a library no registry serves.
 * Written from the app's callers, which hand each page's rows to it (from any thread).
 */
package com.king.refresh;

import java.util.List;

public interface PageAndRefreshRequestCallBack {
    void onRequestComplete(List<?> data, int page);
}
