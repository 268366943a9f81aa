package com.lorretec;

/** A subtitle format parser. */
public interface SubtitleParser {
}
