/*
 * Event carrying the tag of the fragment it concerns.
 */
package com.lorretec;

public final class FragmentEvent {
    public final String tag;

    public FragmentEvent(String tag) {
        this.tag = tag;
    }
}
