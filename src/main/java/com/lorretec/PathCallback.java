/*
 * Callback that receives one path string.
 */
package com.lorretec;

public interface PathCallback {
    void onPath(String path);
}
