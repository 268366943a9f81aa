/*
 * Writes a resource to a file, and names the encode strategy for the given options.
 */
package com.lorretec;

import java.io.File;

public interface ResourceEncoder {
    boolean encode(Object resource, File file, Options options);

    EncodeStrategy getEncoder(Options options);
}
