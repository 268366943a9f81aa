/*
 * Callback that receives the url string of a selected file.
 */
package com.lorretec;

public interface PlayUrlCallback {
    void onFileSelected(String url);
}
