/*
 * Builds the play screen as a player view holding a VodController, and ties LiveData observers to
 * this fragment's lifecycle. doParse resolves a play url on a worker thread by trying parser urls
 * in order. It then posts back through the controller's handler to start playback or to show an
 * error.
 */
package com.lorretec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.github.tvbox.osc.player.controller.VodController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import org.json.JSONObject;
import videoplayer.VideoView;

/** The play screen: player, controller, and the LiveData of parsers, play info and danmaku. */
public class PlayFragment extends BaseFragment {
    /**
     * Parser prefixes that doParse tries when no play url parser is given.
     */
    public final List<String> parseList = new ArrayList<>();
    public final MutableLiveData<List> parseResult = new MutableLiveData<>();
    public final MutableLiveData<JSONObject> playResult = new MutableLiveData<>();
    public final ParseController parseController = new ParseController();
    public JSONObject siteInfo = new JSONObject(), mDanmuSettings = new JSONObject();
    public String progressKey, subtitleUrl, subtitleKey, userAgent;
    public HashMap<String, String> headers;
    public FragmentActivity mActivity;
    public FrameLayout playerContainer;
    public VideoView player;
    public VodController mController;

    /**
     * parsing is set true when doParse starts and cleared on success or on a parse error.
     */
    public static final class ParseController {
        public boolean parsing;

        public void setParsing(boolean parsing) {
            this.parsing = parsing;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        mActivity = requireActivity();
        playerContainer = new FrameLayout(mActivity);
        VideoViewHolder holder = new VideoViewHolder();
        holder.videoView = player = new VideoView(mActivity);
        player.addView(mController = new VodController(mActivity));
        mController.controlWrapper = player;
        new Wrapper(0, holder, this).addViewToLayout();
        // Both observers are PlayInfoObserver, told apart by the 0 or 1 passed in; LiveData drops
        // them when this fragment's lifecycle is destroyed.
        parseResult.observe(this, new PlayInfoObserver(this, 0));
        playResult.observe(this, new PlayInfoObserver(this, 1));
        mController.danmaku.observe(this, new SwitchObserver(this, 0));
        return playerContainer;
    }

    public void showError(String text, boolean fromParse) {
        // Only parse errors clear the parsing flag; other errors leave it as it is.
        if (fromParse) parseController.setParsing(false);
        mController.tipView.setText(text);
        mController.handler.sendEmptyMessage(1000);
    }

    public void startPlay(String url, Map<String, String> headers) {
        player.setUrl(url, headers);
        player.start();
        mController.handler.sendEmptyMessage(1001);
        mController.handler.sendEmptyMessage(1004);
    }

    /** Asks the play url's own parser, else the first parser (every parser in turn for VIP), for the real url. */
    public static void doParse(PlayFragment f, String flag, boolean useVip, String playUrl, String url) {
        f.parseController.setParsing(true);
        // The list is copied into an ArrayList because singletonList can't be cut by
        // subList().clear(). E.g. parseList [A, B, C] with an empty playUrl: without VIP only A is
        // tried, and with VIP A, B, then C are tried.
        List<String> parsers = new ArrayList<>(playUrl.isEmpty() ? f.parseList : Collections.singletonList(playUrl));
        if (!useVip && parsers.size() > 1) parsers.subList(1, parsers.size()).clear();
        // The network calls block, so the loop runs off the main thread.
        new Thread(() -> {
            for (String parser : parsers) {
                try {
                    // The request url is the parser string with the play url appended; any
                    // failure, including a reply with no "url" field, moves on to the next parser.
                    String body = HttpHelper.newCall(parser + url, Headers.of()).execute().body().string();
                    String real = new JSONObject(body).getString("url");
                    // Playback and view changes go back through the controller's handler rather
                    // than running on this worker thread.
                    f.mController.handler.post(() -> {
                        f.parseController.setParsing(false);
                        f.startPlay(real, f.headers);
                    });
                    return;
                } catch (Exception ignored) {
                }
            }
            // Reached when every parser failed or the list was empty.
            f.mController.handler.post(() -> f.showError("解析错误", true));
        }).start();
    }
}
