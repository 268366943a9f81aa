/*
 * These Robolectric tests, run with native graphics, cover the image-loading pipeline: bitmap
 * pooling, lock and registry bookkeeping, fetch callbacks, decode, encode and transform wrappers,
 * and one full load over a local HTTP server. The test class itself implements the fetcher
 * callback, header parser, encoder and transform interfaces. Each of those callbacks appends to
 * `seen`, so assertions can check both what was delivered and in what order.
 */
package com.lorretec;

import static android.graphics.Bitmap.Config.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.widget.ImageView;
import fi.iki.elonen.NanoHTTPD;
import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest implements FetcherReadyCallback, ImageHeaderParser, ResourceEncoder, ResourceTransform {
  /**
   * The test bytes are decoded from Base64. GIF2 decodes through decodeAnimatedImage. GIF1 makes
   * that same call throw IOException, yet it loads as a width-2 bitmap over HTTP.
   */
  static byte[] GIF2 = Base64.getDecoder().decode("R0lGODlhAgABAIAAAAAAAP///ywAAAAAAgABAAACAgRTACwAAAAAAgABAAACAgxRADs="),
      GIF1 = Base64.getDecoder().decode("R0lGODlhAgABAIAAAAAAAP///ywAAAAAAgABAAACAgxTADs=");
  LoadContext ctx = new LoadContext(RuntimeEnvironment.getApplication(), DiskCacheStrategy.ALL);
  /**
   * Shared call log for every callback below; the tests compare it as an ordered list.
   */
  List<Object> seen = new ArrayList<>();

  public void reschedule() { seen.add("again"); }
  public void onDataFetcherReady(Key k, Object d, DataFetcher f, DataFetcher.Source s, Key a) { seen.add(s); }
  public void onDataFetcherFailed(Key a, Exception e, DataFetcher f, DataFetcher.Source s) { seen.add(e); }
  /**
   * Returns the first byte as the orientation, so the test can see whether the wrapper rewinds the
   * stream afterwards.
   */
  public int getStreamOrientation(InputStream is, ArrayPool p) throws IOException { return is.read(); }
  public int getBufferOrientation(ByteBuffer b, ArrayPool p) { return b.get(); }
  /**
   * ArrayList.add returns true, so encoding reports success after logging the resource's payload.
   */
  public boolean encode(Object r, File f, Options o) { return seen.add(((CachedResource) r).get()); }
  public EncodeStrategy getEncoder(Options o) { return EncodeStrategy.NONE; }
  /**
   * Only widths above 2 produce a new resource holding a fresh bitmap of that width; smaller sizes
   * hand back the input, which lets a test tell the two paths apart.
   */
  public CachedResource transform(LoadContext c, CachedResource r, int w, int h) { return w > 2 ? res(bmp(w)) : r; }
  public void updateDiskCacheKey(java.security.MessageDigest d) { }
  /**
   * Height is twice the width, so bmp(4) is 4x8 and bmp(2) is 2x4, matching the pool keys in the
   * toString assertion.
   */
  static Bitmap bmp(int w) { return Bitmap.createBitmap(w, 2 * w, ARGB_8888); }
  static CachedResource res(Object o) {
    return new CachedResource() { public Object get() { return o; } public void recycle() { } };
  }

  @Test public void job11BitmapPool() {
    var pool = new Wrapper(6);
    Bitmap a = bmp(4), b = bmp(4), c = bmp(2);
    // Adding a, c, b groups the bitmaps by size and config, giving a count of 2 for 4x8 and 1 for
    // 2x4.
    for (Bitmap x : asList(a, c, b)) pool.onBitmapReady(x);
    assertEquals("AttributeStrategy:\n  GroupedLinkedMap( {[4x8], ARGB_8888:2}, {[2x4], ARGB_8888:1} )", pool.toString());
    // The lookup returns b, the 4x8 bitmap added last. A 4x8 request in RGB_565 finds nothing,
    // because the config is part of the key.
    assertSame(b, pool.getBitmap(4, 8, ARGB_8888));
    assertNull(pool.getBitmap(4, 8, RGB_565));
    // Eviction removes c first, then a, and returns null once the pool is empty.
    assertEquals(asList(c, a, null), asList(pool.removeLast(), pool.removeLast(), pool.removeLast()));
    // sizeOf(c) is 2 x 4 pixels x 4 bytes for ARGB_8888, which is 32.
    assertEquals("[2x4], ARGB_8888 [1x1], null 32", pool.describeBitmap(c) + " " + pool.describe(1, 1, null) + " " + pool.sizeOf(c));
  }

  @Test public void job12LocksAndCallbacks() {
    var locks = new Wrapper(8);
    var map = (Map) locks.primary;
    var lock = new WriteLock();
    lock.interestedThreads = 2;
    lock.lock.lock();
    lock.lock.lock();
    map.put("k", lock);
    // Each release decrements interestedThreads and unlocks once. At zero, the entry leaves the
    // map and the lock is fully free, so tryLock succeeds.
    locks.releaseLock("k");
    locks.releaseLock("k");
    assertTrue(map.isEmpty() && lock.lock.tryLock());
    map.put("k", lock);
    // Re-adding the lock with interestedThreads already at 0 makes the next release throw.
    assertThrows(IllegalStateException.class, () -> locks.releaseLock("k"));
    var keys = new Wrapper(14);
    keys.putEntry(Long.class, Long.class, null, null);
    keys.putEntry(Long.class, Long.class, null, null);
    // Putting the same class pair twice leaves a single entry.
    assertEquals(1, ((Map) keys.secondary).size());
    var reg = new Wrapper(15);
    reg.getOrCreateList("b").add(new RegistryEntry(Number.class, Object.class));
    reg.getOrCreateList("a").add(new RegistryEntry(Long.class, Long.class));
    reg.getOrCreateList("b").add(new RegistryEntry(Object.class, Integer.class));
    reg.getOrCreateList("a").add(new RegistryEntry(Number.class, Integer.class));
    // Two entries end in Integer, but Integer appears once in the result, and the Long entry is
    // not included.
    assertEquals(asList(Integer.class), reg.getClassesBetween(Integer.class, Number.class));

    var gen = new SourceGenerator(ctx, this);
    LoadData remote = new LoadData(null, () -> DataFetcher.Source.REMOTE), local = new LoadData(null, () -> DataFetcher.Source.LOCAL);
    var e = new Exception();
    gen.loadingData = remote;
    // The failure comes from a LoadData that is not the one currently loading, so nothing is
    // logged.
    new Wrapper(0, local, gen).onLoadFailed(e);
    // Remote data is stored in dataToCache and a reschedule is requested, which logs "again".
    new Wrapper(0, remote, gen).onResourceReady("data");
    gen.loadingData = local;
    // Local data goes straight to onDataFetcherReady, which logs its source. The matching failure
    // on the next line reaches onDataFetcherFailed.
    new Wrapper(0, local, gen).onResourceReady("file");
    new Wrapper(0, local, gen).onLoadFailed(e);
    seen.add(gen.dataToCache);
    assertEquals(asList("again", DataFetcher.Source.LOCAL, e, "data"), seen);
  }

  @Test public void job12DecodeAndTransform() throws Exception {
    var in = new ByteArrayInputStream(new byte[] {3});
    var buf = ByteBuffer.wrap(new byte[] {5});
    assertEquals(8, new Wrapper(0, in, null).read(this) + new Wrapper(1, buf, null).read(this));
    // Both wrappers restore their input: the stream still yields 3 and the buffer is back at
    // position 0 (3 + 0 = 3).
    assertEquals(3, in.read() + buf.position());
    var broken = new ExceptionCatchingStream(new InputStream() { public int read() throws IOException { throw new IOException(); } });
    var decode = new Wrapper(0, null, broken);
    decode.waitForResult(null, seen::add);
    // The wrapping stream swallows the IOException here; the next waitForResult, given a bitmap,
    // rethrows it.
    broken.read();
    assertThrows(IOException.class, () -> decode.waitForResult(bmp(1), seen::add));
    var stream = new BufferedStream(8);
    new Wrapper(0, stream, null).resetCounter();
    assertEquals(asList(1, 8), asList(seen.size(), stream.markLimit));
    byte[] array = new byte[8];
    assertSame(array, new Wrapper(0, null, (ArrayPool) (n, c) -> array).getByteArray(8));
    var gif = (Drawable) Wrapper.decodeAnimatedImage(ImageDecoder.createSource(ByteBuffer.wrap(GIF2)), 8, 8, null).get();
    assertEquals(4, gif.getIntrinsicHeight());
    assertThrows(IOException.class, () -> Wrapper.decodeAnimatedImage(ImageDecoder.createSource(ByteBuffer.wrap(GIF1)), 8, 8, null));

    seen.clear();
    Bitmap first = bmp(4);
    var encoder = new Wrapper(0, null, this);
    assertTrue(encoder.encode(res(new BitmapDrawable(null, first)), null, null));
    assertSame(EncodeStrategy.NONE, encoder.getEncoder(null));
    // Swaps the pool so that any bitmap handed back to it is logged in seen.
    com.bumptech.glide.Glide.get(ctx).bitmapPool = seen::add;
    var drawable = new AnimatedDrawable(first);
    var resource = res(drawable);
    var wrapper = new BitmapTransformWrapper(this);
    assertSame(resource, wrapper.transform(ctx, resource, 2, 2));
    assertSame(resource, wrapper.transform(ctx, resource, 3, 3));
    // The encoder wrapper logged first, and the width-3 transform returned the old first frame to
    // the pool. The width-2 call changed nothing, so the drawable resource is returned as is both
    // times.
    assertEquals(asList(first, first), seen);
    assertEquals(3, drawable.state.frameLoader.firstFrame.getWidth());

    var loader = new HttpUriLoader(null);
    // Scheme matching is case-sensitive: "https" is handled but "HTTP" is not.
    assertTrue(loader.handles(Uri.parse("https://h")) && !loader.handles(Uri.parse("HTTP://h")));
  }

  @Test public void job12ImageHelperLoad() throws Exception {
    var server = new NanoHTTPD("127.0.0.1", 0) {
      // Every request gets the 35 GIF1 bytes, whatever the path.
      public Response serve(IHTTPSession s) { return newFixedLengthResponse(Response.Status.OK, "", new ByteArrayInputStream(GIF1), 35); }
    };
    server.start();
    var view = new ImageView(ctx);
    // fixUrl must cope with the leading space and the scheme-relative "//" form.
    ImageHelper.load(UrlHelper.fixUrl(" //127.0.0.1:" + server.getListeningPort()), view);
    // Polls for up to 900 x 9 ms, about 8 s, draining the main looper each time so the loaded
    // drawable gets posted to the view.
    for (int t = 0; t < 900 && view.getDrawable().getIntrinsicWidth() != 2; t++) { Thread.sleep(9); ShadowLooper.idleMainLooper(); }
    server.stop();
    assertEquals(2, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
  }
}
