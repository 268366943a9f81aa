/*
 * Pairs a source key with the fetcher for one load; both are fixed at construction.
 */
package com.lorretec;

public final class LoadData {
    public final Key sourceKey;
    public final DataFetcher fetcher;

    public LoadData(Key sourceKey, DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
