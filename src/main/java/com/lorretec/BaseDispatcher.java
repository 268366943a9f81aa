/*
 * Holds a file callback for later dispatch.
 */
package com.lorretec;

public class BaseDispatcher {
    public final FileCallback listener;

    public BaseDispatcher(FileCallback listener) {
        this.listener = listener;
    }
}
