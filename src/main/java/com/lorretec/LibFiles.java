package com.lorretec;

import java.io.File;

public final class LibFiles {
    // The P2P engine library of a scheme, kept in the app's files folder.
    public static File getFile(String scheme) {
        return new File(AppUtils.getApp().getFilesDir(), "lib" + scheme + ".so");
    }
}
