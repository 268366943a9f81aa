/*
 * Starts playback of a resolved drive file: wrapper.secondary must hold the DriveTask whose
 * activity hides its loading view and opens PlayActivity with the path as the url extra and the
 * file's name as the title extra.
 */
package com.lorretec;

import android.content.Intent;

import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.ui.activity.DriveActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;

// Plays the drive file whose address was resolved.
public final class FileTask implements Runnable {
    public final Wrapper wrapper;
    public final String path;
    public final DriveFolderFile file;

    public FileTask(Wrapper wrapper, int kind, String path, DriveFolderFile file) {
        this.wrapper = wrapper;
        this.path = path;
        this.file = file;
    }

    @Override
    public void run() {
        DriveActivity activity = ((DriveTask) wrapper.secondary).activity;
        activity.hideLoading();
        activity.startActivity(new Intent(activity, PlayActivity.class).putExtra("url", path).putExtra("title", file.name));
    }
}
