/*
 * Buffers the whole stream in memory, then decodes it at once with the given charset; lines
 * re-splits the stored text on each call.
 */
package com.lorretec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** Reads a subtitle source once; every parser then gets the same lines. */
public final class SubtitleReader {

    public final String text;

    public SubtitleReader(InputStream source, Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops at the first read that returns 0 or less; the source stream is left open.
        for (int n; (n = source.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        text = new String(out.toByteArray(), charset);
    }

    public String[] lines() {
        // Splits on CRLF, CR or LF; String.split drops trailing empty lines.
        return text.split("\r\n|\r|\n");
    }
}
