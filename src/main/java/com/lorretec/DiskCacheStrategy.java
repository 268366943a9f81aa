package com.lorretec;

public enum DiskCacheStrategy {
    NONE, ALL;

    /** ALL keeps fetched remote data on disk; local data is on disk already. */
    public boolean isDataCacheable(DataFetcher.Source source) {
        return this == ALL && source == DataFetcher.Source.REMOTE;
    }
}
