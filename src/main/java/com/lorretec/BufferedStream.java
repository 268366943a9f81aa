package com.lorretec;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** A buffered stream whose buffer grows up to markLimit while a mark is set. */
public class BufferedStream extends InputStream {
    private final InputStream in;
    public byte[] buf;
    public int markLimit;
    private int count;
    private int pos;
    private int markPos = -1;

    public BufferedStream(InputStream in, int size) {
        this.in = in;
        buf = new byte[size];
    }

    private boolean fill() throws IOException {
        if (markPos < 0 || pos - markPos >= markLimit) {
            markPos = -1;
            pos = count = 0;
        } else if (pos == buf.length) {
            if (markPos > 0) {
                System.arraycopy(buf, markPos, buf, 0, pos - markPos);
                pos -= markPos;
                markPos = 0;
            } else {
                buf = Arrays.copyOf(buf, Math.min(buf.length * 2, markLimit));
            }
        }
        int n = in.read(buf, pos, buf.length - pos);
        count = pos + Math.max(n, 0);
        return n > 0;
    }

    @Override
    public synchronized int read() throws IOException {
        return pos < count || fill() ? buf[pos++] & 0xff : -1;
    }

    @Override
    public synchronized void mark(int limit) {
        markLimit = limit;
        markPos = pos;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (markPos < 0) {
            throw new IOException("Mark has been invalidated");
        }
        pos = markPos;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
