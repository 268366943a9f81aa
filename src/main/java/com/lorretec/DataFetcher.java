/*
 * Reports whether a fetcher's data comes from a local or a remote source.
 */
package com.lorretec;

public interface DataFetcher {
    enum Source { LOCAL, REMOTE }

    Source getDataSource();
}
