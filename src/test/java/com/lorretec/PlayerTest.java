/*
 * These Robolectric tests drive a PlayFragment inside PlayActivity. They feed values into its
 * parse and play observers and check the resulting player URL, headers and format, the parse
 * fallback through a local server, and how the controller's handler messages change visibility,
 * focus and playback speed.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerNotificationManager;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.VodInfo;
import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.PlayActivity;

import fi.iki.elonen.NanoHTTPD;
import java.time.Duration;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import videoplayer.VideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    PlayActivity act;
    PlayFragment f;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(PlayActivity.class).setup().get();
        f = new PlayFragment();
        // commitNow attaches the fragment synchronously, so its views and controller exist before
        // each test.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void info(String json) throws Exception {
        // The main looper is idled after setting the value so observers run before the assertions.
        f.playResult.setValue(json == null ? null : new JSONObject(json));
        idle(0);
    }

    String tip() {
        return f.mController.tipView.getText().toString();
    }

    @Test
    public void playInfoDirectPlay() throws Exception {
        f.parseResult.setValue(Arrays.asList("a", "b"));
        f.parseResult.setValue(Arrays.asList("c"));
        // A later parse list replaces the earlier one.
        assertEquals(Arrays.asList("c"), f.parseList);
        App.instance.vodInfo = new VodInfo();
        f.siteInfo.put("pl", 2);
        // playUrl is prefixed to url. The header map is kept exactly as given, while userAgent
        // comes from the key regardless of case, trimmed from " UA " to "UA".
        info("{parse:'0',url:'v.m3u8',playUrl:'http://h/',format:'hls',proKey:'k1',header:{'USER-agent':' UA ',Referer:'r'}}");
        assertEquals("http://h/v.m3u8", f.player.url);
        assertEquals(" UA ", f.player.headers.get("USER-agent"));
        assertEquals("UA", f.userAgent);
        assertEquals("hls", f.player.format);
        assertEquals("v.m3u8", f.subtitleKey);
        assertEquals("v.m3u8", App.instance.vodInfo.downLoadUrl);
        assertFalse(f.parseController.parsing);
        f.siteInfo.put("pl", 1);
        // Header text that is not valid JSON leaves both headers and userAgent null. With pl set
        // to 1, the new proKey and format do not replace "k1" and "hls".
        info("{parse:'0',url:'w',proKey:'k2',format:'mp4',header:'{bad'}");
        assertEquals("w", f.player.url);
        assertNull(f.player.headers);
        assertNull(f.userAgent);
        assertEquals("k1", f.progressKey);
        assertEquals("hls", f.player.format);
    }

    @Test
    public void playInfoErrorsAndParse() throws Exception {
        info(null);
        // A null info shows the error tip, and so does info without a url.
        assertEquals("获取播放信息错误", tip());
        assertEquals(View.VISIBLE, f.mController.tipView.getVisibility());
        f.mController.tipView.setText("");
        info("{parse:'0'}");
        assertEquals("获取播放信息错误", tip());
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession s) {
                // /good answers with JSON whose url ends in the u parameter; every other path gets
                // "no".
                return newFixedLengthResponse(s.getUri().equals("/good") ? "{\"url\":\"http://real/" + s.getParms().get("u") + "\"}" : "no");
            }
        };
        server.start();
        String base = "http://127.0.0.1:" + server.getListeningPort();
        f.parseResult.setValue(Arrays.asList(base + "/bad?u=", base + "/good?u="));
        // The flag is not among the VIP parse flags, so parsing starts and ends in the parse-error
        // tip.
        info("{flag:'qq',url:'x'}");
        assertTrue(f.parseController.parsing);
        await();
        assertEquals("解析错误", tip());
        ApiConfig.get().getVipParseFlags().add("qq");
        info("{flag:'qq',url:'x'}");
        await();
        // Once the flag is registered, the good parser's URL reaches the player.
        assertEquals("http://real/x", f.player.url);
        server.stop();
        ApiConfig.release();
        CoreUtils.buildWriteBoolean("isAutoChangeSource", true);
        info("{parse:'0',url:'y'}");
        // After release, with auto source change on, a direct-play info does not replace the
        // previous URL.
        assertEquals("http://real/x", f.player.url);
    }

    void await() throws Exception {
        // Waits up to 500 x 10 ms for parsing to finish, idling the main looper each round so
        // posted results are delivered.
        for (int i = 0; i < 500 && f.parseController.parsing; i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    @Test
    public void controllerMessagesAndLayout() throws Exception {
        VodController c = f.mController;
        Handler h = c.handler;
        getInstrumentation().setInTouchMode(false);
        h.sendEmptyMessage(1002);
        idle(0);
        // The extra 20 ms idle lets the delayed focus request land on screenButton.
        idle(20);
        for (View v : new View[]{c.bottomRoot, c.topRoot, c.playInfoView, c.timeView, c.sideBar, c.screenButton})
            assertEquals(View.VISIBLE, v.getVisibility());
        assertTrue(c.screenButton.isFocused());
        h.sendEmptyMessage(1003);
        h.sendEmptyMessage(1000);
        idle(0);
        // Messages 1003 then 1000 hide the bars (GONE) and the side controls (INVISIBLE), while
        // the tip stays visible.
        assertEquals(View.GONE, c.bottomRoot.getVisibility());
        assertEquals(View.GONE, c.topRoot.getVisibility());
        assertEquals(View.INVISIBLE, c.screenButton.getVisibility());
        assertEquals(View.INVISIBLE, c.sideBar.getVisibility());
        assertEquals(View.VISIBLE, c.tipView.getVisibility());
        h.sendEmptyMessage(1001);
        c.settings.put("sp", 1.5);
        h.sendEmptyMessage(1004);
        idle(0);
        assertEquals(View.GONE, c.tipView.getVisibility());
        // The stored speed is not applied while nothing is playing.
        assertEquals(1f, f.player.speed, 0);
        f.player.setUrl("u", null);
        f.player.start();
        idle(100);
        // Once playback starts, the 1.5 speed setting takes effect.
        assertEquals(1.5f, f.player.speed, 0);
        c.settings.remove("sp");
        h.sendEmptyMessage(1004);
        idle(0);
        // Removing the setting and resending 1004 keeps the speed at 1.5.
        assertEquals(1.5f, f.player.speed, 0);
        assertSame(f.player, f.playerContainer.getChildAt(0));
        VideoViewHolder holder = new VideoViewHolder();
        holder.videoView = new VideoView(act);
        holder.wrapperLayout = new RelativeLayout(act);
        new Wrapper(21, holder, act).addViewToLayout();
        assertEquals(1, act.playerContainer.getChildCount());
        // The wrapper layout ends up as the container's only child.
        assertSame(holder.wrapperLayout, act.playerContainer.getChildAt(0));
    }

    @Test
    public void mediaNotificationHasNoSubText() {
        // The default adapter yields no sub text, so null is expected.
        assertNull(NotificationDescriptions.describeMedia(new PlayerNotificationManager.MediaDescriptionAdapter() {}, new Player() {}));
    }
}
