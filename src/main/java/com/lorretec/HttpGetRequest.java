/*
 * Builds a GET request with headers and runs it synchronously, blocking the caller, through the
 * shared client.
 */
package com.lorretec;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

public final class HttpGetRequest {
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();

    public HttpGetRequest(String url) {
        this.url = url;
    }

    public HttpGetRequest headers(String name, String value) {
        // set replaces any earlier value for the same name rather than adding a second one.
        headers.set(name, value);
        return this;
    }

    public Response execute() throws IOException {
        return HttpHelper.newCall(url, headers.build()).execute();
    }
}
