/*
 * Callback with a success notice and an error notice that carries a message.
 */
package com.lorretec;

public interface LoadConfigCallback {
    void onInitialized();

    void error(String msg);
}
