/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry serves.
 * Written from the app's callers; it holds only the constructor and
 * send(HttpMethod, url, RequestParams, RequestCallBack). The request goes out with OkHttp
 * (see http.HttpSender); the callbacks run on the main looper.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpSender;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

    public HttpUtils() {
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        HttpSender.send(url, params, callBack); // POST, the one method the app uses
    }
}
