/*
 * Plain holder for a VideoView and its wrapping RelativeLayout; both start null.
 */
package com.lorretec;

import android.widget.RelativeLayout;

import videoplayer.VideoView;

public final class VideoViewHolder {
    public VideoView videoView;
    public RelativeLayout wrapperLayout;
}
