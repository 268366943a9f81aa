package com.lorretec;

/** Subtitle text that the chosen format cannot read. */
public final class SubtitleParseException extends Exception {
    public SubtitleParseException(String message) {
        super(message);
    }
}
