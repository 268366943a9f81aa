package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/** Subtitle bytes with a leading UTF-8 byte order mark skipped, so the first line parses. */
public final class SubtitleInputStream extends PushbackInputStream {
    public SubtitleInputStream(InputStream in) throws IOException {
        super(in, 3);
        byte[] head = new byte[3];
        int n = read(head, 0, 3);
        if (n > 0 && !(n == 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF)) {
            unread(head, 0, n);
        }
    }
}
