/*
 * Plays the address passed in the intent: a video view gets a controller overlay whose
 * controlWrapper points back at it, is placed in the frame layout through a Wrapper, and starts
 * once the title and address are set.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.player.controller.VodController;
import com.lorretec.VideoViewHolder;
import com.lorretec.Wrapper;

import videoplayer.VideoView;

public class PlayActivity extends BaseActivity {
    public FrameLayout playerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(playerContainer = new FrameLayout(this));
        VideoViewHolder holder = new VideoViewHolder();
        holder.videoView = new VideoView(this);
        VodController controller = new VodController(this);
        // Linking the controller before start lets isReady and refreshControls read the video
        // view.
        controller.controlWrapper = holder.videoView;
        holder.videoView.addView(controller);
        new Wrapper(21, holder, this).addViewToLayout();
        controller.titleView.setText(getIntent().getStringExtra("title"));
        holder.videoView.setUrl(getIntent().getStringExtra("url"), null);
        holder.videoView.start();
    }
}
