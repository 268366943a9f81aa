package com.lorretec;

import org.mozilla.universalchardet.UniversalDetector;

import java.nio.charset.Charset;

/** Guesses the charset of fed bytes through juniversalchardet; UTF-8 when it finds none Java can use. */
public final class CharsetDetector {

    private final UniversalDetector detector = new UniversalDetector();
    public String detectedCharset;

    public void feed(byte[] data, int length) {
        detector.handleData(data, 0, length);
    }

    public void finish() {
        detector.dataEnd();
        String name = detector.getDetectedCharset();
        detectedCharset = name != null && Charset.isSupported(name) ? name : "UTF-8";
    }
}
