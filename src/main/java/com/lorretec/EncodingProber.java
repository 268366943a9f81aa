package com.lorretec;

/** A charset prober fed bytes; reports its state, confidence and charset. */
public abstract class EncodingProber {
    public abstract ProbeState getState();

    public abstract ProbeState handleData(byte[] buf, int length);

    public abstract void reset();

    public abstract float getConfidence();

    public abstract String getCharsetName();
}
