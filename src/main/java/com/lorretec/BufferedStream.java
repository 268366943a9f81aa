package com.lorretec;

/** A stream buffer and the mark limit up to which it may grow. */
public class BufferedStream {
    public byte[] buf;
    public int markLimit;

    public BufferedStream(int size) {
        buf = new byte[size];
    }
}
