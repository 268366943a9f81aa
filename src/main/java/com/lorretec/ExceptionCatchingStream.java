/*
 * Input stream wrapper whose reads never throw: an IOException is caught, stored, and reported as
 * end of stream.
 */
package com.lorretec;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads end the stream on an IOException, which is kept in exception. */
public class ExceptionCatchingStream extends FilterInputStream {
    /**
     * Last IOException from a read, or null; a -1 result with this set means a failure, not a real
     * end, and a later error overwrites an earlier one.
     */
    public IOException exception;

    public ExceptionCatchingStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) {
        try {
            return super.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }
}
