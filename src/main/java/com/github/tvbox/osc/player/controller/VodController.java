/*
 * Builds the player's overlay in code: a danmaku layer, a top bar with title, playback info and
 * clock, a side bar, a scrolling bottom row with a full-screen button and a danmaku switch, and a
 * tip text. Each piece is added with a fixed starting visibility, so most start hidden until other
 * code shows them. Messages posted to the handler run on the main thread and are passed on to the
 * callback. refreshControls fills the clock and speed from the attached video view, which callers
 * set in controlWrapper.
 */
package com.github.tvbox.osc.player.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.github.tvbox.osc.bean.Sub;
import com.lorretec.HandlerCallback;
import com.lorretec.Wrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import master.flame.danmaku.ui.widget.DanmakuView;
import org.json.JSONObject;
import videoplayer.VideoView;

/** The player's on-screen controls; its handler's messages 1000-1004 go to a Wrapper. */
public class VodController extends FrameLayout {
    public final LinearLayout topRoot, bottomRoot, sideBar;
    public final HorizontalScrollView bottomScroll;
    public final TextView tipView, titleView, playInfoView, timeView, screenButton, danmuSwitch;
    public final DanmakuView danmakuView;
    public final Handler handler;
    public final MutableLiveData<String> danmaku = new MutableLiveData<>();
    public JSONObject settings = new JSONObject();
    public VideoView controlWrapper;
    public List<Sub> subtitles;

    /**
     * Child order sets drawing order: the danmaku layer is added first, so the bars and tip added
     * after it are drawn on top of it.
     */
    public VodController(Context context) {
        super(context);
        danmakuView = add(this, new DanmakuView(context), VISIBLE);
        topRoot = add(this, new LinearLayout(context), GONE);
        titleView = add(topRoot, new TextView(context), GONE);
        playInfoView = add(topRoot, new TextView(context), GONE);
        timeView = add(topRoot, new TextView(context), GONE);
        sideBar = add(this, new LinearLayout(context), INVISIBLE);
        bottomRoot = add(this, new LinearLayout(context), GONE);
        bottomScroll = add(bottomRoot, new HorizontalScrollView(context), VISIBLE);
        LinearLayout row = add(bottomScroll, new LinearLayout(context), VISIBLE);
        screenButton = add(row, new TextView(context), INVISIBLE);
        danmuSwitch = add(row, new TextView(context), GONE);
        screenButton.setText("全屏");
        screenButton.setFocusable(true);
        tipView = add(this, new TextView(context), GONE);
        HandlerCallback callback = new Wrapper(22, context, this);
        // The lambda returns true for every message, so the handler's own handleMessage is never
        // reached after the callback.
        handler = new Handler(Looper.getMainLooper(), m -> {
            callback.handleMessage(m);
            return true;
        });
    }

    private static <T extends View> T add(ViewGroup parent, T view, int visibility) {
        view.setVisibility(visibility);
        parent.addView(view);
        return view;
    }

    /**
     * A fresh formatter on each call gives the current time such as 21:05; the info text is the
     * speed value followed by x, or empty while no video view is attached.
     */
    public static void refreshControls(VodController c) {
        c.timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        c.playInfoView.setText(c.controlWrapper == null ? "" : c.controlWrapper.speed + "x");
    }

    public void showTopBar(boolean show) {
        titleView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * False while no video view is attached, so callers need no null check of their own.
     */
    public boolean isReady() {
        return controlWrapper != null && controlWrapper.isPlaying();
    }

    /**
     * postValue lets any thread set the text; observers get it later on the main thread, and only
     * the latest of several quick posts.
     */
    public void setDanmaku(String text) {
        danmaku.postValue(text);
    }

    public void setSubtitles(List<Sub> subs) {
        subtitles = subs;
    }

    public TextView getDanmuSwitchTextView() {
        return danmuSwitch;
    }

    public DanmakuView getDanMakuView() {
        return danmakuView;
    }
}
