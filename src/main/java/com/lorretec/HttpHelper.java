/*
 * Creates calls on one shared OkHttpClient, so all requests reuse its connection pool and threads.
 */
package com.lorretec;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpHelper {
    private static final OkHttpClient client = new OkHttpClient();

    public static Call newCall(String url, Headers headers) {
        return client.newCall(new Request.Builder().url(url).headers(headers).build());
    }
}
