/*
 * Tests startup with the config address stored under api_url, covering a local file, an HTTP
 * config without a spider, no address and a missing file. start() builds HomeActivity and polls
 * until the home screen shows or an error text appears. It then checks that the loading view is
 * hidden, so every test also checks the loading view.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import fi.iki.elonen.NanoHTTPD;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * configUrlNoSpider empties the spider value "SP" to get a config whose spider is blank.
     */
    static String CONFIG = "{\"spider\":\"SP\",\"sites\":[{\"key\":\"s1\",\"name\":\"Site1\",\"api\":\"x\"}]}";

    static String file(String json) throws Exception {
        File f = File.createTempFile("cfg", ".json");
        Files.write(f.toPath(), json.getBytes());
        return f.getPath();
    }

    static HomeActivity start(String apiUrl) throws Exception {
        ApiConfig.release();
        // A null address writes nothing, so noAddress runs with no stored api_url.
        if (apiUrl != null) CoreUtils.buildWriteString("api_url", apiUrl);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Makes up to 500 passes, each sleeping 10 ms of real time for loading threads and
        // advancing the main looper 60 ms so that delayed posts also run.
        for (int i = 0; i < 500 && !a.homeShown && a.errorText == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        }
        assertEquals(View.GONE, a.loadingView.getVisibility());
        return a;
    }

    @Test
    public void configFile() throws Exception {
        assertSame(App.instance, RuntimeEnvironment.getApplication());
        HomeActivity a = start(file(CONFIG));
        assertTrue(a.homeShown && a.configLoaded && !a.spiderEmpty);
        assertEquals("Site1", ApiConfig.get().getSource("s1").getName());
    }

    @Test
    public void configUrlNoSpider() throws Exception {
        // Port 0 lets the OS pick a free port, which getListeningPort then reports.
        var server = new NanoHTTPD("127.0.0.1", 0) {
            public Response serve(IHTTPSession s) {
                return newFixedLengthResponse(CONFIG.replace("SP", ""));
            }
        };
        server.start();
        HomeActivity a = start("http://127.0.0.1:" + server.getListeningPort() + "/c.json");
        server.stop();
        assertTrue(a.configLoaded && a.spiderEmpty);
    }

    @Test
    public void noAddress() throws Exception {
        HomeActivity a = start(null);
        assertTrue(a.homeShown && !a.configLoaded && a.errorText == null);
        assertEquals("请先设置配置地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFile() throws Exception {
        HomeActivity a = start("/nonexistent/cfg.json");
        assertFalse(a.homeShown || a.configLoaded);
        assertTrue(a.errorText.startsWith("配置加载失败"));
        assertEquals(a.errorText, ShadowToast.getTextOfLatestToast());
    }
}
