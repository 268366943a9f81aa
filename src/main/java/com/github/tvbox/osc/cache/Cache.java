package com.github.tvbox.osc.cache;

/** A saved record: a serialized object under its key. */
public class Cache {
    public String key;
    public byte[] data;
}
