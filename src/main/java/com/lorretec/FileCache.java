/*
 * Declares key-based lookup of a cached file and saving through a CacheWriter.
 */
package com.lorretec;

import java.io.File;

public interface FileCache {
    File getFile(CacheKey key);

    void save(CacheKey key, CacheWriter writer);
}
