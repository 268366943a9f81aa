package com.lorretec;

/** A set of danmaku items. */
public interface Danmakus {
}
