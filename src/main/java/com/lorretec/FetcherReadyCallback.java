/*
 * Told by a data fetcher when data is ready, when fetching failed, or when work must be
 * rescheduled.
 */
package com.lorretec;

public interface FetcherReadyCallback {
    void reschedule();

    void onDataFetcherReady(Key sourceKey, Object data, DataFetcher fetcher, DataFetcher.Source source, Key attemptedKey);

    void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher fetcher, DataFetcher.Source source);
}
