/*
 * Copies a stream into a file in 8 KB chunks, creating or truncating the file; try-with-resources
 * closes both streams, even when a read or a write throws.
 */
package com.lorretec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    public static void writeToFile(File file, InputStream in) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
