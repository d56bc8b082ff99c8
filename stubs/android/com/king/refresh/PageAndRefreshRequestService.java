/*
 * Stand-in for com.king.refresh's PageAndRefreshRequestService, a library no registry serves.
 * Written from the app's callers (the request/ classes implement it). PageAndRefreshBaseAdapter
 * asks it for page 1 first, then 2, 3, ... and for page 1 again on a pull to refresh.
 */
package com.king.refresh;

public interface PageAndRefreshRequestService {
    void sendRequest(int page, PageAndRefreshRequestCallBack callBack);
}
