/*
 * These tests cover the networking layer against local NanoHTTPD servers and Robolectric shadows:
 * headers embedded in URLs, cache-mode request dispatch, download completion and renaming,
 * WebSocket queue flushing, p2p scheme rewriting through bound services, Python attribute lookup,
 * and crash-report callbacks. Callbacks append to `got`, and each test compares that log in order.
 */
package com.lorretec;

import static com.lorretec.CacheRequest.CacheMode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;

import com.chaquo.python.PyObject;
import com.forcetech.service.*;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.proguard.r;

import fi.iki.elonen.NanoHTTPD;
import java.io.*;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.util.*;
import okhttp3.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
  final List<String> got = new ArrayList<>();

  static void get(OkHttpClient client, String url) throws IOException {
    // The response is closed so the connection is released before the next request.
    client.newCall(new Request.Builder().url(url).build()).execute().close();
  }

  @Test
  public void job13_urlHeaders() throws Exception {
    var seen = new Map[1];
    var srv = new NanoHTTPD("127.0.0.1", 0) {
      @Override public Response serve(IHTTPSession s) { seen[0] = s.getHeaders(); return newFixedLengthResponse(""); }
    };
    srv.start();
    var client = new OkHttpClient.Builder().addInterceptor(new UrlHeaderInterceptor()).build();
    var base = "http://127.0.0.1:" + srv.getListeningPort() + "/";
    get(client, base + "a@Cookie=c=1@Referer=http://r");
    assertEquals("c=1", seen[0].get("cookie"));
    assertEquals("http://r", seen[0].get("referer"));
    assertEquals(AppUtils.defaultUserAgent(), seen[0].get("user-agent"));
    get(client, base + "a@User-Agent=ua@Headers=" + URLEncoder.encode("{\"X-K\":\"v//w\",\"Referer\":\"http://r//p\"}", "UTF-8") + "@Cookie=no");
    assertEquals("v/w http://r/p", seen[0].get("x-k") + " " + seen[0].get("referer"));
    assertNull(seen[0].get("cookie"));
    get(client, base + "douban@Cookie=c");
    assertEquals("https://m.douban.com", seen[0].get("referer"));
    srv.stop();
  }

  /**
   * The array is ordered so that each mode's index equals the dispatcher's mode number.
   */
  static final CacheRequest.CacheMode[] MODES = {DEFAULT, FIRST_CACHE_THEN_REQUEST, NO_CACHE, IF_NONE_CACHE_REQUEST, REQUEST_FAILED_READ_CACHE};

  @Test
  public void job14_cachePolicy() throws Exception {
    for (int m = 0; m < 5; m++) {
      Wrapper call = new Wrapper(new CacheRequest(MODES[m], null, null));
      assertEquals(m, ((ChainedDispatcher) call.primary).mode);
      // A clone shares the secondary object and gets a dispatcher with the same mode.
      Wrapper copy = (Wrapper) call.clone();
      assertSame(call.secondary, copy.secondary);
      assertEquals(m, ((ChainedDispatcher) copy.primary).mode);
    }
    ChainedDispatcher own = new ChainedDispatcher(null, 2);
    // A dispatcher passed in with the request is reused instead of a new one being built.
    assertSame(own, new Wrapper(new CacheRequest(DEFAULT, own, null)).primary);
  }

  CacheRequest.Callback recorder() {
    return new CacheRequest.Callback() {
      public void onSuccess(Reply r) { got.add("ok " + r.data); }
      public void onCacheSuccess(Reply r) { got.add("cache " + r.data + " " + r.call); }
      public void onError(Reply r) { got.add("error " + r.data); }
    };
  }

  @Test
  public void job15_replyDispatch() {
    var reply = Reply.withData("net", null, null);
    for (int m = 0; m < 5; m++) {
      var d = new ChainedDispatcher(new CacheRequest(MODES[m], null, recorder()), m);
      d.cachedEntry = m == 4 ? null : new CacheEntry("old");
      d.dispatchFirst(reply);
      d.dispatchSecond(reply);
      // Both results are posted to the main looper, so nothing is recorded until it idles.
      assertTrue(got.isEmpty());
      shadowOf(Looper.getMainLooper()).idle();
      // When the reply carries no call, every mode reports success then error, with or without a
      // cached entry.
      assertEquals(List.of("ok net", "error net"), got);
      got.clear();
    }
    var d = new ChainedDispatcher(new CacheRequest(MODES[4], null, recorder()), 4);
    d.cachedEntry = new CacheEntry("old");
    var call = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1/").build());
    d.dispatchSecond(Reply.withData("net", call, null));
    shadowOf(Looper.getMainLooper()).idle();
    // In mode 4, with a cached entry and a reply that carries a call, the second dispatch reports
    // the cached data along with that call.
    assertEquals(List.of("cache old " + call), got);
  }

  @Test
  public void job16_downloads() throws Exception {
    File dir = RuntimeEnvironment.getApplication().getCacheDir();
    File part = new File(dir, "a.b.mp4");
    part.createNewFile();
    var d = new DownloadDispatcher(new FileDownloadTask("movie", got::add, dir.getPath()));
    new ActionRunnable(d, new HttpResult(part, null, null), 0).run();
    // "a.b.mp4" is renamed to "movie.mp4", keeping only the extension after the last dot, and the
    // callback receives the new path.
    assertTrue(new File(dir, "movie.mp4").exists());
    assertFalse(part.exists());
    assertEquals(List.of(new File(dir, "movie.mp4").getPath()), got);
    File other = new File(dir, "x.mp4");
    other.createNewFile();
    new File(dir, "taken.mp4").createNewFile();
    new FileDownloadTask("taken", got::add, dir.getPath()).onDownloadSuccess(new HttpResult(other, null, null));
    // The target "taken.mp4" already exists, so the source file is left where it is.
    assertTrue(other.exists());
    File bare = new File(dir, "bare");
    bare.createNewFile();
    new FileDownloadTask("named", got::add, dir.getPath()).onDownloadSuccess(new HttpResult(bare, null, null));
    // A file with no extension is renamed to the bare name.
    assertEquals(new File(dir, "named").getPath(), got.get(got.size() - 1));
    var raw = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build()).protocol(Protocol.HTTP_1_1).code(404).message("Not Found").build();
    new ActionRunnable(d, new HttpResult(null, new Exception("boom"), raw), 2).run();
    new ActionRunnable(d, new HttpResult(null, new Exception("boom"), null), 2).run();
    // An error with a raw response toasts its message, and the log entry carries the exception
    // text.
    assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    assertTrue(ShadowLog.getLogsForTag(DownloadLog.TAG).get(0).msg.contains("boom"));
    new ActionRunnable(new DownloadDispatcher(new FileCallback("", "") {
      public void onDownloadSuccess(HttpResult r) {}
      public void onDownloadProgress(HttpResult r) { got.add("p"); }
      public void onDownloadError(HttpResult r) {}
    }), null, 1).run();
    // Mode 1 routes to the progress callback.
    assertEquals("p", got.get(got.size() - 1));
  }

  /**
   * Accepts at most max bytes per write, recording each byte as a char; reads always report end of
   * stream.
   */
  static class Chan implements ByteChannel {
    int max;
    boolean open = true;
    StringBuilder out = new StringBuilder();
    Chan(int max) { this.max = max; }
    /**
     * The partial writes are what let the flush tests stop midway through a buffer.
     */
    public int write(ByteBuffer b) { int n = Math.min(max, b.remaining()); for (int i = 0; i < n; i++) out.append((char) b.get()); return n; }
    public int read(ByteBuffer b) { return -1; }
    public boolean isOpen() { return open; }
    public void close() { open = false; }
  }

  WebSocketConnection conn(ConnectionRole role, Chan ch, String... parts) {
    WebSocketConnection c = new WebSocketConnection(new ProtocolDraft(role), ch);
    for (String p : parts) c.outQueue.add(ByteBuffer.wrap(p.getBytes()));
    // Sets the connection to close once its queue drains, and marks it as not closed by the peer.
    c.flushAndClose = true;
    c.closedRemotely = false;
    return c;
  }

  @Test
  public void job17_webSocketFlush() throws Exception {
    Chan ch = new Chan(3);
    var c = conn(ConnectionRole.SERVER, ch, "ab", "cdef");
    assertFalse(AppUtils.Companion.flushQueue(c, ch));
    // With max 3, "ab" goes out whole, then "cde" from "cdef". The leftover byte stops the flush,
    // which returns false.
    assertEquals("abcde", ch.out.toString());
    assertEquals(1, c.outQueue.size());
    assertTrue(ch.open);
    // The second flush sends "f", empties the queue and, in the server role, closes the channel.
    assertTrue(AppUtils.Companion.flushQueue(c, ch));
    assertEquals("abcdef", ch.out.toString());
    assertFalse(ch.open);
    Chan client = new Chan(9);
    assertTrue(AppUtils.Companion.flushQueue(conn(ConnectionRole.CLIENT, client, "x"), client));
    // In the client role the flush finishes but the channel stays open.
    assertTrue(client.open);
    var misuse = conn(ConnectionRole.SERVER, client);
    misuse.closedRemotely = null;
    // An unset closedRemotely flag makes the flush throw IllegalStateException.
    assertThrows(IllegalStateException.class, () -> AppUtils.Companion.flushQueue(misuse, client));
  }

  @Test
  public void job18_p2pLinks() throws Exception {
    var app = RuntimeEnvironment.getApplication();
    shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
    Class[] classes = {P2PService.class, P3PService.class, P4PService.class, P5PService.class, P6PService.class, P7PService.class, P8PService.class, P9PService.class, com.gsoft.mitv.MainActivity.class};
    List<P2PService> running = new ArrayList<>();
    try {
      for (int i = 0; i < 9; i++) {
        String scheme = i == 8 ? "mitv" : "p" + (i + 2) + "p";
        // Each scheme's library file gets 400 bytes before its service is created.
        try (FileWriter w = new FileWriter(LibFiles.getFile(scheme))) { w.write(new char[400]); }
        var intent = new Intent(app, classes[i]);
        var svc = (P2PService) Robolectric.buildService(classes[i], intent).create().get();
        running.add(svc);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, classes[i]), svc.onBind(intent));
        int port = i == 8 ? 9002 : 9906 + i;
        // The URL is rewritten to localhost on port 9906+i (9002 for mitv), and the service
        // records host, port and path as its channel.
        assertEquals("http://127.0.0.1:" + port + "/ch" + i, new Wrapper(17).resolveUrl(scheme + "://127.0.0.1:8000/ch" + i));
        assertEquals("127.0.0.1:8000/ch" + i, svc.channel);
      }
      // The mixed-case "P2p" scheme resolves to port 9002, not to p2p's 9906.
      assertEquals("http://127.0.0.1:9002/ch9", new Wrapper(17).resolveUrl("P2p://127.0.0.1:8000/ch9"));
      assertEquals("no-scheme/ch", new Wrapper(17).resolveUrl("no-scheme/ch"));
    } finally {
      // Services are destroyed even if an assertion fails partway through.
      for (P2PService s : running) s.onDestroy();
    }
  }

  @Test
  public void job19_pythonAttributes() {
    var type = new PyObject(null, null);
    type.attributes.put("__name__", new PyObject(type, "Spider"));
    var obj = new PyObject(type, "obj");
    var home = new PyObject(null, "home");
    obj.attributes.put("home", home);
    Wrapper attrs = new Wrapper(obj);
    assertSame(home, attrs.getAttribute("home"));
    obj.attributes.clear();
    // The first lookup is cached, so clearing the attributes does not change the result.
    assertSame(home, attrs.getAttribute("home"));
    var e = assertThrows(UnsupportedOperationException.class, () -> attrs.getAttribute("play"));
    // The error names the type through its "__name__" attribute.
    assertEquals("'Spider' object has no attribute 'play'", e.getMessage());
  }

  @Test
  public void job20_crashReportCallbacks() {
    List<String> entries = new ArrayList<>(List.of("a", "b"));
    new ReportCallback(System.currentTimeMillis(), entries, false).a(false, "timeout");
    // A failed report leaves both entries in place; a successful one clears the list.
    assertEquals(2, entries.size());
    new ReportCallback(System.currentTimeMillis(), entries, true).a(true, "done");
    assertTrue(entries.isEmpty());
    var logs = ShadowLog.getLogsForTag("CrashReport");
    assertTrue(logs.get(0).msg.matches(".*cache failed.*timeout"));
    assertTrue(logs.get(1).msg.contains("realtime sent"));
    var f = new NamedThreadFactory(null, 0);
    // The counter follows the 12-character name prefix, and each new thread adds one.
    int n = Integer.parseInt(f.newThread(() -> {}).getName().substring(12));
    assertEquals("BuglyThread-" + (n + 1), f.newThread(() -> {}).getName());
    var bean = new UserInfoBean();
    r store = new r();
    var upload = new Wrapper(0, List.of(bean), store);
    upload.a(false, "");
    assertTrue(store.saved.isEmpty());
    upload.a(true, "");
    assertEquals(List.of(bean), store.saved);
    assertTrue(bean.f > 0);
  }
}
