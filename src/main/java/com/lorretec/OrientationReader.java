/*
 * Reads one int from an image header parser and may fail with IOException.
 */
package com.lorretec;

import java.io.IOException;

public interface OrientationReader {
    int read(ImageHeaderParser parser) throws IOException;
}
