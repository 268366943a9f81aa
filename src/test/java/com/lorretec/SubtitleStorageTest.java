/*
 * Tests subtitle parsing from local files, strings and HTTP responses, including charset detection
 * for GBK, windows-1251 and Hebrew text. It also covers the record cache, CREATE TABLE generation,
 * the two settings cache-clear actions and the transaction opcodes of DatabaseRunnable. Expected
 * values are built from single concatenated strings, so one assertion checks timing, text and
 * names together.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.room.QueryInterceptorDatabase;
import com.github.tvbox.osc.cache.Cache;
import fi.iki.elonen.NanoHTTPD;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SubtitleStorageTest {
    /**
     * The second cue's start "00:01:03,5" is expected to parse as 63500 ms, so a one-digit
     * fraction counts as tenths of a second.
     */
    static final String SRT = "1\n00:00:01,000 --> 00:00:02,500\n你好，世界！\n第二行\n\n2\n00:01:03,5 --> 00:01:04,000\n明天见。\n";
    /**
     * The Format line lists End before Start, and the expected cue is 1500-3000. This means fields
     * are read in Format order, the {\i1} tag is dropped and \N becomes a newline.
     */
    static final String ASS = "[Script Info]\nTitle: Пример\n[Events]\nFormat: End, Start, Text\nDialogue: 0:00:03.00,0:00:01.50,{\\i1}Привет, как дела?\\NВсё хорошо.\n";
    static final AppUtils.Companion U = AppUtils.Companion;

    /**
     * Creates parent folders first so that names with a folder part, such as "keep/x", can be
     * written.
     */
    static File write(File dir, String name, byte[] bytes) throws Exception {
        new File(dir, name).getParentFile().mkdirs();
        return Files.write(new File(dir, name).toPath(), bytes).toFile();
    }

    static ParsedSubtitle parse(String text, String path) throws Exception {
        return U.parseSubtitle(new ByteArrayInputStream(text.getBytes("UTF-8")), path);
    }

    @Test
    public void localSubtitleFiles() throws Exception {
        // The file is written in GBK, so parseLocalSubtitle must detect the charset to recover the
        // Chinese text.
        File srt = write(U.getApp().getCacheDir(), "a.srt", SRT.getBytes("GBK"));
        var d = U.parseLocalSubtitle(srt.getPath());
        var c = d.subtitle.cues.get(0);
        assertEquals("1000-2500 你好，世界！\n第二行 63500", c.start + "-" + c.end + " " + c.text + " " + d.subtitle.cues.get(1).start);
        // The upper-case ".ASS" extension and windows-1251 bytes must still select the ASS parser
        // and decode the Cyrillic.
        var ass = U.parseLocalSubtitle(write(srt.getParentFile(), "b.ASS", ASS.getBytes("windows-1251")).getPath()).subtitle;
        c = ass.cues.get(0);
        assertEquals("Пример 1500-3000 Привет, как дела?\nВсё хорошо.", ass.title + " " + c.start + "-" + c.end + " " + c.text);
        // A path that does not exist yields null.
        assertNull(U.parseLocalSubtitle(srt.getPath() + ".none"));
    }

    @Test
    public void parserChoiceAndFailures() throws Exception {
        // A path without an extension still parses ASS content by what the text contains.
        assertEquals("Пример", parse(ASS, "/dir/noext").title);
        // Unparseable text under a ".srt" name yields null rather than an exception.
        assertNull(parse("just text", "/dir/.srt"));
        // A leading BOM is skipped, frame field 15 is expected to add 500 ms (giving 1500), and
        // "|" splits lines.
        var stl = parse("\uFEFF00:00:01:15 , 00:00:02:00 , Top|Bottom\n", "x/a.stl").cues.get(0);
        assertEquals("1500 Top\nBottom", stl.start + " " + stl.text);
        // Attribute order may vary, <br/> plus the following whitespace become one newline, and
        // span text is unwrapped.
        var ttml = parse("<?xml version=\"1.0\"?><tt><body><p begin=\"00:00:01.000\" end=\"00:00:02.500\">A<br/>\n B</p>\n"
                + "<p end=\"00:00:04.000\" begin=\"00:00:03.000\"><span>C</span></p></body></tt>", "x/movie.ttml").cues;
        assertEquals("1000-2500 A\nB 3000-4000 C", ttml.get(0).start + "-" + ttml.get(0).end + " " + ttml.get(0).text + " " + ttml.get(1).start + "-" + ttml.get(1).end + " " + ttml.get(1).text);
        // An SRT timestamp without milliseconds throws SubtitleParseException instead of returning
        // null.
        assertThrows(SubtitleParseException.class, () -> parse("00:00:01 --> 00:00:02,000\nx", "a.srt"));
    }

    @Test
    public void remoteSubtitleNames() throws Exception {
        var server = new NanoHTTPD("127.0.0.1", 0) {
            public Response serve(IHTTPSession s) {
                byte[] body = SRT.getBytes(Charset.forName("GBK"));
                Response r = newFixedLengthResponse(Response.Status.OK, "text/plain", new ByteArrayInputStream(body), body.length);
                // For /t, the name comes from the UTF-8 percent-encoded filename* form. For /s, it
                // comes from the quoted filename containing %20. Any other path gets a plain
                // "inline" header with no name.
                r.addHeader("Content-Disposition", s.getUri().equals("/t") ? "a; filename*=UTF-8''%E5%AD%97.srt" : s.getUri().equals("/s") ? "a; filename=\"a%20b.srt\"" : "inline");
                return r;
            }
        };
        // A 5000 ms socket timeout with daemon threads, so a stuck connection cannot keep the test
        // JVM alive.
        server.start(5000, true);
        try {
            String base = "http://127.0.0.1:" + server.getListeningPort();
            SubtitleData s = U.parseRemoteSubtitle(base + "/s"), t = U.parseRemoteSubtitle(base + "/t"), plain = U.parseRemoteSubtitle(base + "/c.srt?x");
            assertEquals("a b.srt " + SRT, s.name + " " + s.content);
            // The /c.srt?x response has no filename, and its name is expected to come out empty
            // while its two cues still parse.
            assertEquals("字.srt  2", t.name + " " + plain.name + " " + plain.subtitle.cues.size());
        } finally {
            server.stop();
        }
    }

    /**
     * A fake prober that ignores its input and always reports the given state and confidence.
     */
    static EncodingProber prober(ProbeState state, float confidence) {
        return new EncodingProber() {
            public ProbeState getState() { return state; }
            public ProbeState handleData(byte[] b, int n) { return state; }
            public void reset() { }
            public float getConfidence() { return confidence; }
            public String getCharsetName() { return null; }
        };
    }

    static String feed(SpacingProber p, String text, EncodingProber a, EncodingProber b) throws Exception {
        p.reset();
        p.firstProber = a;
        p.secondProber = b;
        byte[] bytes = text.getBytes("windows-1255");
        // The same prober object in both slots (low, low) means both rule themselves out, so
        // NOT_ME is expected; otherwise detection is still running.
        assertEquals(a == b ? ProbeState.NOT_ME : ProbeState.DETECTING, p.handleData(bytes, bytes.length));
        return p.getCharsetName();
    }

    @Test
    public void charsetDetectionAndSpacingProber() throws Exception {
        // The logical text puts the word-final letter before a space, and the visual text reverses
        // the word so the space comes before that letter.
        String logical = "\u05E9\u05DC\u05D5\u05DD ", visual = " \u05DD\u05D5\u05DC\u05E9";
        EncodingProber high = prober(ProbeState.DETECTING, 0.5f), low = prober(ProbeState.NOT_ME, 0.2f);
        var p = new SpacingProber();
        // With five repetitions, the letter-and-space pattern decides: logical text gives
        // WINDOWS-1255 and visual text gives ISO-8859-8, whichever prober is more confident.
        assertEquals("WINDOWS-1255 ISO-8859-8", feed(p, logical.repeat(5), low, high) + " " + feed(p, visual.repeat(5), high, low));
        // With a single word, the result follows the prober with the higher confidence: the first
        // slot gives WINDOWS-1255 and the second gives ISO-8859-8.
        assertEquals("WINDOWS-1255 ISO-8859-8", feed(p, logical, high, low) + " " + feed(p, logical, low, high));
        feed(p, logical.repeat(5), low, low);
        assertEquals(0, p.doubleSpaceCount);
    }

    @Test
    public void recordCache() {
        U.saveCache(Arrays.asList("a", "b"), "l");
        U.saveCache("v1", "s");
        U.saveCache("v2", "s");
        // Saving under "s" twice keeps one record with the later value, so two records exist in
        // all.
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), "v2", 2), Arrays.asList(U.readCacheObject("l"), U.readCacheObject("s"), U.getAllCaches().size()));
        // With a null first argument, deletion goes by key alone.
        U.deleteCache(null, "s");
        assertNull(U.readCacheObject("s"));
        // Record 0 is the one keyed "l"; replacing its serialized data and saving the list changes
        // what readCacheObject returns.
        Cache c = U.getAllCaches().get(0);
        c.data = U.serialize("x");
        U.saveCacheList(Collections.singletonList(c));
        assertEquals("x", U.readCacheObject("l"));
        // A plain Object is not Serializable, and reading that key is expected to give null.
        U.saveCache(new Object(), "bad");
        assertNull(U.readCacheObject("bad"));
    }

    @Test
    public void tableSql() {
        Wrapper t = new Wrapper("t");
        // With all three flags set, the column gets NOT NULL PRIMARY KEY AUTOINCREMENT, as the
        // expected SQL shows.
        t.add(new ColumnInfo("id", "INTEGER", true, true, true, null));
        t.add(new ColumnInfo("name", "TEXT", false, false, false, null));
        assertEquals("CREATE TABLE IF NOT EXISTS t(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT)", t.buildCreateTableSql());
        // A nameless column carrying a key array adds a composite PRIMARY KEY clause after the
        // columns.
        t.add(new ColumnInfo(null, null, false, false, false, new String[]{"id", "name"}));
        assertTrue(t.buildCreateTableSql().endsWith("name TEXT,PRIMARY KEY (id,name))"));
    }

    static void click(SettingsFragment fragment, int which) {
        // Button -1 is AlertDialog's positive button; clicking it runs the listener for the given
        // action, which is expected to restart HomeActivity.
        new AlertDialog.Builder(fragment.requireActivity()).setPositiveButton("OK", new CacheClearListener(fragment, which)).show().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".ui.activity.HomeActivity", shadowOf(U.getApp()).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void cacheClearButtons() throws Exception {
        var fragment = new SettingsFragment();
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(fragment, "settings").commitNow();
        File files = U.getApp().getFilesDir();
        byte[] one = {1};
        File kept = write(files, "keep/x", one), csp = write(files, "csp.jar", one);
        var db = AppDataManager.get().getWritableDatabase();
        db.execSQL("INSERT INTO responses(key, data) VALUES (?, ?)", new Object[]{"url", one});
        U.saveCache("v", "k");
        // Action 1 removes csp.jar and the responses rows but keeps other files and the record
        // cache.
        click(fragment, 1);
        assertTrue(!csp.exists() && kept.exists());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "responses"));
        assertEquals("v", U.readCacheObject("k"));
        assertEquals("接口缓存清理完毕", ShadowToast.getTextOfLatestToast());

        CoreUtils.fastKV.putString("s", "on");
        // Action 0 removes the keep folder and empties the fastKV value.
        click(fragment, 0);
        assertFalse(kept.getParentFile().exists());
        assertEquals(0, CoreUtils.fastKV.readBytes("s", 0).length);
        assertEquals("重置App完毕", ShadowToast.getTextOfLatestToast());
        // Polls for up to 100 × 50 ms for the record cache to become null, without assuming the
        // clearing has ended when the click returns.
        for (int i = 0; i < 100 && U.getAllCaches() != null; i++) {
            Thread.sleep(50);
        }
        assertNull(U.getAllCaches());
    }

    @Test
    public void queryInterceptorOpcodes() {
        List<String> statements = new ArrayList<>();
        var db = new QueryInterceptorDatabase(statements::add);
        // Opcodes 0 to 5 produce, in order: successful, end, begin exclusive, begin deferred
        // twice, and begin exclusive.
        for (int i = 0; i <= 5; i++) new DatabaseRunnable(db, i).run();
        assertEquals(Arrays.asList("TRANSACTION SUCCESSFUL", "END TRANSACTION", "BEGIN EXCLUSIVE TRANSACTION",
                "BEGIN DEFERRED TRANSACTION", "BEGIN DEFERRED TRANSACTION", "BEGIN EXCLUSIVE TRANSACTION"), statements);
    }
}
