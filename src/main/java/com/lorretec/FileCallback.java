package com.lorretec;

// Base of the callbacks that receive a file download saved as destDir/name.
public abstract class FileCallback {
    public final String destDir;
    public final String name;

    public FileCallback(String destDir, String name) {
        this.destDir = destDir;
        this.name = name;
    }

    public abstract void onDownloadSuccess(HttpResult result);

    public void onDownloadProgress(HttpResult result) {
    }

    public abstract void onDownloadError(HttpResult result);
}
