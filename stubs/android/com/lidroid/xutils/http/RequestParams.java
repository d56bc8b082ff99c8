/*
 * Stand-in for xUtils 2's RequestParams (com.lidroid.xutils.http), which no registry serves.
 * Written from the app's callers; it holds only addHeader, addQueryStringParameter and
 * addBodyParameter (String or File). The stand-in HttpUtils sends them with OkHttp: query
 * parameters on the URL, and the body parameters as multipart/form-data.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    final List<String[]> headers = new ArrayList<String[]>();
    final List<String[]> queryParams = new ArrayList<String[]>();
    final List<String[]> bodyParams = new ArrayList<String[]>();
    final List<Object[]> fileParams = new ArrayList<Object[]>();

    public void addHeader(String name, String value) {
        headers.add(new String[] {name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.add(new Object[] {name, file});
    }
}
