/*
 * Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils.http.client), which no registry
 * serves. Written from the app's callers; it holds only the HttpMethod enum they pass to
 * HttpUtils.send, with the one method they use, POST.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        POST
    }
}
