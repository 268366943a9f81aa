// Stand-in for the Glide library's entry class: one per app, holding the app's bitmap pool.
package com.bumptech.glide;

import android.content.Context;

import com.lorretec.BitmapStore;
import com.lorretec.Wrapper;

public final class Glide {
    private static Glide instance;
    public BitmapStore bitmapPool = new Wrapper(6)::onBitmapReady;

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public BitmapStore getBitmapPool() {
        return bitmapPool;
    }
}
