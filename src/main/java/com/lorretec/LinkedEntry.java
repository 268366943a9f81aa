package com.lorretec;

import java.util.List;

/** A group of values under one key in a circular list; a new entry links to itself. */
public final class LinkedEntry {
    public final Object key;
    public List values;
    public LinkedEntry prev = this;
    public LinkedEntry next = this;

    public LinkedEntry(Object key) {
        this.key = key;
    }
}
