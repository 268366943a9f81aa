/*
 * Holds one fixed FragmentStateListener reference, set at construction.
 */
package com.lorretec;

public final class ListenerHost {
    public final FragmentStateListener listener;

    public ListenerHost(FragmentStateListener listener) {
        this.listener = listener;
    }
}
