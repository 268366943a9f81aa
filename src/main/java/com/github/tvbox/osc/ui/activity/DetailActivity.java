/*
 * Hosts a play fragment filling the window and feeds it in two steps: the parse addresses from the
 * config at once, then a play result worked out on a background thread. The fragment is committed
 * with commitNow so its fields exist before they are set, and onStart puts the intent's title on
 * the fragment's controller.
 */
package com.github.tvbox.osc.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.github.catvod.crawler.Spider;
import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.ApiConfig;
import com.lorretec.PlayFragment;

import org.json.JSONObject;

import java.util.Collections;

// The opened video's play screen: its site's spider gives the first episode of the first play source.
public class DetailActivity extends BaseActivity {
    public PlayFragment playFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        playFragment = new PlayFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, playFragment).commitNow();
        playFragment.parseResult.setValue(ApiConfig.get().getParseUrls());
        new Thread(() -> {
            JSONObject info = null;
            try {
                Spider spider = ApiConfig.get().getCSP(ApiConfig.get().getSource(intent.getStringExtra("sourceKey")));
                JSONObject vod = new JSONObject(spider.detailContent(Collections.singletonList(intent.getStringExtra("id"))))
                        .getJSONArray("list").getJSONObject(0);
                String flag = vod.getString("vod_play_from").split("\\$\\$\\$")[0];
                String episode = vod.getString("vod_play_url").split("\\$\\$\\$")[0].split("#")[0];
                // Play sources are split on "$$$" and episodes on "#", and an episode reads
                // name$address, so "EP1$abc" gives "abc"; with no $ indexOf returns -1 and the
                // whole text is kept.
                String address = episode.substring(episode.indexOf('$') + 1);
                info = new JSONObject(spider.playerContent(flag, address, ApiConfig.get().getVipParseFlags())).put("flag", flag);
            } catch (Exception ignored) {
            }
            // Any exception, from an unknown source to a missing field, leaves info null, and that
            // null is still posted so the fragment hears about the failure.
            playFragment.playResult.postValue(info);
        }).start();
    }

    // The fragment's views are made once the activity starts.
    @Override
    protected void onStart() {
        super.onStart();
        playFragment.mController.titleView.setText(getIntent().getStringExtra("title"));
    }
}
