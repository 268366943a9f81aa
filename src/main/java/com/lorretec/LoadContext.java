package com.lorretec;

import android.content.Context;
import android.content.ContextWrapper;

/** The context a load runs in, with its disk cache strategy. */
public class LoadContext extends ContextWrapper {
    public final DiskCacheStrategy diskCacheStrategy;

    public LoadContext(Context base, DiskCacheStrategy diskCacheStrategy) {
        super(base);
        this.diskCacheStrategy = diskCacheStrategy;
    }
}
