package com.lorretec;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.bean.Sub;
import com.github.tvbox.osc.bean.VodInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * A type of 0 replaces the parse list. Any other type handles play info JSON, showing the same
 * error for a null result or any failure.
 */
public final class PlayInfoObserver implements Observer {
    public final int type;
    public final PlayFragment viewModel;

    public PlayInfoObserver(PlayFragment viewModel, int i) {
        this.type = i;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        PlayFragment viewModel = this.viewModel;
        switch (i) {
            case 0:
                List list = (List) obj;
                viewModel.parseList.clear();
                viewModel.parseList.addAll(list);
                return;
            default:
                JSONObject json = (JSONObject) obj;
                if (json == null) {
                    viewModel.showError("获取播放信息错误", false);
                } else {
                    try {
                        // Skipped entirely while something is playing and auto source change is
                        // on.
                        if (!viewModel.player.isPlaying() || !CoreUtils.buildReadBoolean("isAutoChangeSource", Boolean.FALSE)) {
                            String progressKey = viewModel.progressKey;
                            HashMap headerMap = null;
                            // The first non-null progress key is kept, and later infos do not
                            // replace it.
                            viewModel.progressKey = progressKey == null ? json.optString("proKey", null) : progressKey;
                            // parse defaults to "1" (needed) and jx defaults to off.
                            boolean needParse = json.optString("parse", "1").equals("1");
                            boolean useJx = json.optString("jx", "0").equals("1");
                            viewModel.subtitleUrl = json.optString("subt", "");
                            String playUrl = json.optString("playUrl", "");
                            String flag = json.optString("flag");
                            // url is required, and a missing key throws into the error path.
                            String url = json.getString("url");
                            String format = json.optString("format");
                            int pl = viewModel.siteInfo.optInt("pl");
                            // The format is applied only when the site's pl is 2.
                            if (!android.text.TextUtils.isEmpty(format) && pl == 2) {
                                viewModel.player.setVideoFormat(format);
                            }
                            viewModel.mController.setDanmaku(json.optString("danmaku"));
                            // The subtitle key falls back to the url.
                            viewModel.subtitleKey = json.optString("subtKey", url);
                            viewModel.mController.setSubtitles((List) JsonUtils.fromJson(json.optString("subs"), JsonUtils.listTypeOf(Sub.class)));
                            VodInfo vodInfo = AppUtils.getApp().vodInfo;
                            if (vodInfo != null) {
                                vodInfo.downLoadUrl = url;
                            }
                            // Cleared first so headers from earlier info never carry over.
                            viewModel.userAgent = null;
                            viewModel.headers = null;
                            if (json.has("header")) {
                                try {
                                    JSONObject headerJson = new JSONObject(json.getString("header"));
                                    Iterator<String> keys = headerJson.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        // The map is created lazily, so a header object with no
                                        // keys leaves headers null.
                                        if (headerMap == null) {
                                            headerMap = new HashMap();
                                        }
                                        headerMap.put(key, headerJson.getString(key));
                                        // User-agent is matched case-insensitively and stored
                                        // trimmed.
                                        if (key.equalsIgnoreCase("user-agent")) {
                                            viewModel.userAgent = headerJson.getString(key).trim();
                                        }
                                    }
                                    // On malformed header JSON, headers stay null, but a user
                                    // agent read before the failure is kept.
                                    viewModel.headers = headerMap;
                                } catch (Throwable unused) {
                                }
                            }
                            if (needParse || useJx) {
                                // VIP parsing is used when jx is on, or when playUrl is empty and
                                // the flag is one of the VIP flags.
                                PlayFragment.doParse(viewModel, flag, (playUrl.isEmpty() && ApiConfig.get().getVipParseFlags().contains(flag)) || useJx, playUrl, url);
                            } else {
                                viewModel.parseController.setParsing(false);
                                // playUrl is prefixed to url, so an empty playUrl plays url as it
                                // is. The local map is passed, which can be partly filled if
                                // header parsing stopped midway.
                                viewModel.startPlay(playUrl + url, headerMap);
                            }
                        }
                    } catch (Throwable unused2) {
                        viewModel.showError("获取播放信息错误", false);
                    }
                }
                return;
        }
    }
}
