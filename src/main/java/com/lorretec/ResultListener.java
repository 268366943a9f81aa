/*
 * Callback told of an error through a message string.
 */
package com.lorretec;

public interface ResultListener {
    void onError(String msg);
}
