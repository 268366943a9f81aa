/*
 * Acts as a lifecycle Observer whose behavior depends on the type set at construction. Type 0
 * treats the owner as a PlayFragment and reloads its danmaku view from the received string. Any
 * other type treats the owner as a RecommendFragment and opens the detail screen for the first
 * video in the received result. The owner must match the type, or the cast fails.
 */
package com.lorretec;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.bean.AbsXml;
import com.github.tvbox.osc.bean.Movie;
import com.github.tvbox.osc.ui.activity.DetailActivity;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class SwitchObserver implements Observer {
    public final int type;
    public final BaseFragment owner;

    public SwitchObserver(BaseFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                PlayFragment fragment = (PlayFragment) this.owner;
                String str = (String) obj;
                // Blank text hides the switch.
                fragment.mController.getDanmuSwitchTextView().setVisibility(StringChecks.isSpace(str) ? View.GONE : View.VISIBLE);
                // The old danmaku session is released before a new parser and config are prepared
                // on the same view.
                fragment.mController.getDanMakuView().release();
                DanmakuView danMakuView = fragment.mController.getDanMakuView();
                DanmuParser parser = new DanmuParser(str);
                // maximum number of lines per danmaku type
                HashMap<Integer, Integer> hashMap = new HashMap<>();
                hashMap.put(5, 3);
                hashMap.put(1, 3);
                hashMap.put(6, 3);
                hashMap.put(4, 1);
                DanmakuConfig config = new DanmakuConfig();
                config.setStrokeWidth(3.0f);
                config.setMaximumLines(hashMap);
                config.disableDuplicateMerging();
                // Text is scaled up to 1.25 on a television and down to 0.85 elsewhere.
                config.setScaleTextSize(AppUtils.isTelevision(fragment.mActivity) ? 1.25f : 0.85f);
                config.preventOverlapping();
                danMakuView.prepare(parser, config);
                // Speed comes from key "sp" in the stored danmaku settings and defaults to 1.
                fragment.mController.getDanMakuView().setSpeed(fragment.mDanmuSettings.optInt("sp", 1));
                // A DanmuRunnable with mode 0 runs on the UI handler 100 ms later, once the view
                // has been prepared.
                UiHandler.postDelayed(100L, new DanmuRunnable(fragment, str, 0));
                return;
            }
            default: {
                // Every type other than 0 takes this branch.
                BaseFragment page = (RecommendFragment) this.owner;
                AbsXml absSortXml = (AbsXml) obj;
                // A null result, a null movie, or a null or empty video list opens nothing.
                if (absSortXml != null) {
                    Movie movie = absSortXml.movie;
                    if (movie != null) {
                        List<Movie.Video> list = movie.videoList;
                        if (list != null && list.size() > 0) {
                            Movie.Video video = absSortXml.movie.videoList.get(0);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", video.id);
                            bundle.putString("sourceKey", video.sourceKey);
                            // Only the first video is passed on, with its id, source key and
                            // title, and NeedResearch set to true.
                            bundle.putBoolean("NeedResearch", true);
                            bundle.putString("title", video.name);
                            page.jumpActivity(DetailActivity.class, bundle);
                        }
                    }
                }
                return;
            }
        }
    }
}
