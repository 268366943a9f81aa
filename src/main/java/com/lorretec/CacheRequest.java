/*
 * Bundles a request's cache mode, the policy applying it and the callback for results, all fixed
 * at construction.
 */
package com.lorretec;

public final class CacheRequest {
    public enum CacheMode { DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST }

    /**
     * The callback separates a network success, a cache hit and an error, so a cache-then-request
     * mode may call it twice for one request.
     */
    public interface Callback {
        void onSuccess(Reply reply);

        void onCacheSuccess(Reply reply);

        void onError(Reply reply);
    }

    private final CacheMode cacheMode;
    private final CachePolicy cachePolicy;
    public final Callback callback;

    public CacheRequest(CacheMode cacheMode, CachePolicy cachePolicy, Callback callback) {
        this.cacheMode = cacheMode;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }
}
