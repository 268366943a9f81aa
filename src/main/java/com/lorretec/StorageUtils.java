/*
 * Empties a directory by deleting each entry through CoreUtils.deleteFileRecursively. For a null
 * dir, a plain file or an unlistable directory, listFiles yields nothing, so nothing is deleted.
 */
package com.lorretec;

import java.io.File;

public final class StorageUtils {
    // Deletes everything inside dir, keeping dir itself.
    public static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                CoreUtils.deleteFileRecursively(file);
            }
        }
    }
}
