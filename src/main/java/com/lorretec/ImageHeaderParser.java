/*
 * Reads an image's orientation from a stream or from a byte buffer, given an array pool.
 */
package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    int getStreamOrientation(InputStream is, ArrayPool pool) throws IOException;

    int getBufferOrientation(ByteBuffer buffer, ArrayPool pool) throws IOException;
}
