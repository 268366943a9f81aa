/*
 * Delivers a reply to the callback of the policy's request, picking the callback method by code.
 */
package com.lorretec;

// Hands a reply to the request's callback: 0 success, 1 success from the cache, 2 error.
public class FallbackReplyTask implements Runnable {
    private final DispatcherBase policy;
    private final Reply reply;
    private final int code;

    public FallbackReplyTask(DispatcherBase policy, Reply reply, int code) {
        this.policy = policy;
        this.reply = reply;
        this.code = code;
    }

    @Override
    public final void run() {
        CacheRequest.Callback callback = policy.request.callback;
        if (code == 0) {
            callback.onSuccess(reply);
        } else if (code == 1) {
            callback.onCacheSuccess(reply);
        } else {
            // Any code other than 0 or 1, not only 2, is delivered as an error.
            callback.onError(reply);
        }
    }
}
