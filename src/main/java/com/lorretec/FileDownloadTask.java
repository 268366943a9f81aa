/*
 * Renames a downloaded file to the given base name, keeps its extension, then passes the resulting
 * path to the callback through DownloadNotifier. On failure it reports the exception and shows the
 * HTTP response message as a toast. The superclass receives destDir and an empty second argument.
 */
package com.lorretec;

import java.io.File;

import okhttp3.Response;

public final class FileDownloadTask extends FileCallback {
    public final String baseName;
    public final PathCallback callback;

    public FileDownloadTask(String baseName, PathCallback callback, String destDir) {
        super(destDir, "");
        this.baseName = baseName;
        this.callback = callback;
    }

    @Override
    public final void onDownloadSuccess(HttpResult response) {
        File file;

        if (response != null) {
            file = (File) response.body;
        } else {
            file = null;
        }
        String oldName = file == null ? null : file.getName();
        String newName = null;
        if (oldName != null) {
            // A name with no dot has no extension to keep.
            newName = oldName.lastIndexOf(".") < 0 ? "" : oldName.substring(oldName.lastIndexOf("."));
        }
        // With baseName "movie" and a downloaded "a.mp4", the extension is ".mp4" and path becomes
        // "movie.mp4".
        String path = this.baseName + newName;
        if (file != null && file.exists() && !android.text.TextUtils.isEmpty(path) && !path.equals(file.getName())) {
            File mFileName = new File(file.getParent() + File.separator + path);
            // A file already at the target name is never overwritten; the rename is skipped
            // instead.
            if (!mFileName.exists()) {
                file.renameTo(mFileName);
            }
        }
        if (file != null) {
            String absPath = file.getPath();
            // The reported path comes from replacing the old name inside the original path,
            // whether or not the rename happened, so "/d/a.mp4" becomes "/d/movie.mp4".
            newName = absPath == null ? null : absPath.replace("" + oldName, path);
        }
        // newName is still null here when the response or its body file was null.
        DownloadNotifier.notifyResult(this.callback, newName);
    }

    @Override
    public final void onDownloadError(HttpResult response) {
        ErrorReporter.report(response.exception);
        Response raw = response.rawResponse;
        // When there is no raw response, null is passed to the toast.
        AppUtils.showToast(raw == null ? null : raw.message());
    }
}
