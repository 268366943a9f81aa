/*
 * Receives a load's outcome: the data when ready, or the exception on failure.
 */
package com.lorretec;

public interface DataCallback {
    void onResourceReady(Object data);

    void onLoadFailed(Exception e);
}
