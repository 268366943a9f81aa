/*
 * Outcome of an HTTP call: the body, any exception, and the raw OkHttp response.
 */
package com.lorretec;

import okhttp3.Response;

public final class HttpResult {
    public final Object body;
    public final Throwable exception;
    public final Response rawResponse;

    public HttpResult(Object body, Throwable exception, Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }
}
