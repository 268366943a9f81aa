/*
 * Holds the drive activity that later tasks, such as file playback, act on.
 */
package com.lorretec;

import com.github.tvbox.osc.ui.activity.DriveActivity;

public final class DriveTask {
    public final DriveActivity activity;

    public DriveTask(DriveActivity activity) {
        this.activity = activity;
    }
}
