/*
 * Holds a load's context and its fetcher-ready callback; the other three fields start null, and
 * loadingData is volatile so that a write is seen by other threads.
 */
package com.lorretec;

public final class SourceGenerator {
    public final LoadContext helper;
    public final FetcherReadyCallback callback;
    public volatile LoadData loadingData;
    public DataCacheKey originalKey;
    public Object dataToCache;

    public SourceGenerator(LoadContext helper, FetcherReadyCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }
}
