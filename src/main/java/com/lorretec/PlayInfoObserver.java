/*
 * Observes play data for a PlayFragment. Type 0 replaces the fragment's parse list with each new
 * list. Any other type reads a play-info JSON object: it fills the fragment's progress key,
 * subtitle and header fields and pushes danmaku and subtitles to the controller. It then either
 * hands the URL to doParse or starts play directly. A null object, or any exception while reading
 * it, shows the error message instead.
 */
package com.lorretec;

import androidx.lifecycle.Observer;

import com.github.tvbox.osc.bean.Sub;
import com.github.tvbox.osc.bean.VodInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class PlayInfoObserver implements Observer {
    public final int type;
    public final PlayFragment fragment;

    public PlayInfoObserver(PlayFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                // clear then addAll keeps the list object the fragment holds; only its contents
                // change.
                List list = (List) obj;
                fragment.parseList.clear();
                fragment.parseList.addAll(list);
                return;
            default:
                JSONObject json = (JSONObject) obj;
                if (json == null) {
                    fragment.showError("获取播放信息错误", false);
                } else {
                    try {
                        // The whole update is skipped while the player is already playing and
                        // isAutoChangeSource is on.
                        if (!fragment.player.isPlaying() || !CoreUtils.buildReadBoolean("isAutoChangeSource", Boolean.FALSE)) {
                            String progressKey = fragment.progressKey;
                            HashMap headerMap = null;
                            // An existing progress key wins; proKey from the JSON only fills it
                            // when none is set.
                            fragment.progressKey = progressKey == null ? json.optString("proKey", null) : progressKey;
                            // parse defaults to "1" and jx to "0", so a JSON without either field
                            // asks for parsing without jx.
                            boolean needParse = json.optString("parse", "1").equals("1");
                            boolean useJx = json.optString("jx", "0").equals("1");
                            fragment.subtitleUrl = json.optString("subt", "");
                            String playUrl = json.optString("playUrl", "");
                            String flag = json.optString("flag");
                            String url = json.getString("url");
                            String format = json.optString("format");
                            // The format is applied only when the site's pl value is 2.
                            int pl = fragment.siteInfo.optInt("pl");
                            if (!android.text.TextUtils.isEmpty(format) && pl == 2) {
                                fragment.player.setVideoFormat(format);
                            }
                            fragment.mController.setDanmaku(json.optString("danmaku"));
                            // The subtitle key falls back to the play url when subtKey is absent.
                            fragment.subtitleKey = json.optString("subtKey", url);
                            fragment.mController.setSubtitles((List) JsonUtils.fromJson(json.optString("subs"), JsonUtils.listTypeOf(Sub.class)));
                            VodInfo vodInfo = AppUtils.getApp().vodInfo;
                            if (vodInfo != null) {
                                vodInfo.downLoadUrl = url;
                            }
                            // These are cleared first so values from an earlier play do not carry
                            // into this one.
                            fragment.userAgent = null;
                            fragment.headers = null;
                            if (json.has("header")) {
                                try {
                                    // header holds a nested JSON string. If it is malformed,
                                    // fragment.headers stays null, but the local map, possibly
                                    // part-filled, still goes to startPlay.
                                    JSONObject headerJson = new JSONObject(json.getString("header"));
                                    Iterator<String> keys = headerJson.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        if (headerMap == null) {
                                            headerMap = new HashMap();
                                        }
                                        headerMap.put(key, headerJson.getString(key));
                                        // A User-Agent key, matched without regard to case, is
                                        // also kept trimmed on the fragment.
                                        if (key.equalsIgnoreCase("user-agent")) {
                                            fragment.userAgent = headerJson.getString(key).trim();
                                        }
                                    }
                                    fragment.headers = headerMap;
                                } catch (Throwable unused) {
                                }
                            }
                            if (needParse || useJx) {
                                // Parsing is forced when jx is on, or when playUrl is empty and
                                // the flag is one of the VIP parse flags.
                                PlayFragment.doParse(fragment, flag, (playUrl.isEmpty() && ApiConfig.get().getVipParseFlags().contains(flag)) || useJx, playUrl, url);
                            } else {
                                fragment.parseController.setParsing(false);
                                // Direct play puts playUrl in front of url, so "p/" and "v.m3u8"
                                // give "p/v.m3u8"; an empty playUrl leaves url as it is.
                                fragment.startPlay(playUrl + url, headerMap);
                            }
                        }
                    } catch (Throwable unused2) {
                        fragment.showError("获取播放信息错误", false);
                    }
                }
                return;
        }
    }
}
