package com.lorretec;

/** Identifies loaded data in caches. */
public interface Key {
}
