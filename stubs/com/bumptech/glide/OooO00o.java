// Stand-in for the Glide library's entry class (obfuscated name): one per app, holding the app's bitmap pool.
package com.bumptech.glide;

import android.content.Context;

import com.lorretec.BitmapStore;
import com.lorretec.Wrapper;

public final class OooO00o {
    private static OooO00o instance;
    public BitmapStore OooO0o0 = new Wrapper(6)::onBitmapReady;

    public static synchronized OooO00o OooO00o(Context context) {
        if (instance == null) {
            instance = new OooO00o();
        }
        return instance;
    }
}
