/*
 * Bundles decoded response data with the OkHttp call and raw response it came from; instances are
 * made only through withData.
 */
package com.lorretec;

import okhttp3.Call;
import okhttp3.Response;

public final class Reply {
    public final Object data;
    public final Call call;
    public final Response rawResponse;

    private Reply(Object data, Call call, Response rawResponse) {
        this.data = data;
        this.call = call;
        this.rawResponse = rawResponse;
    }

    public static Reply withData(Object data, Call call, Response rawResponse) {
        return new Reply(data, call, rawResponse);
    }
}
