/*
 * Robolectric tests for the scrolling danmaku pipeline. Every item comes from item(), which sets a
 * 4000 ms duration, a size and a type on a shared 1000 × 100 ChildState and a DanmakuTimer. Tests
 * move time by setting clock.currentMillis. They cover row layout and slot reuse, filtering into a
 * Tracker, overlap and merge checks, motion and bitmap caching, touch-handler chains built by
 * listener(), and the danmaku settings that PlayFragment applies.
 */
package com.lorretec;

import static com.lorretec.CoreUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.github.tvbox.osc.ui.activity.PlayActivity;

import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanmakuTest {
    /**
     * Shared by every item; the instance initializer sets the state to 1000 × 100 px and starts
     * the clock at 1000 ms.
     */
    final ChildState st = new ChildState();
    final DanmakuTimer clock = new DanmakuTimer();

    { st.width = 1000; st.height = 100; clock.currentMillis = 1000; }

    /**
     * The anonymous subclass forces getType to type; length equals paintHeight, so rows are as
     * tall as the item.
     */
    ScrollDanmaku item(long t, float w, float h, int type) {
        var d = new DanmakuDuration();
        d.value = 4000;
        var s = new ScrollDanmaku(d) { @Override public int getType() { return type; } };
        s.time = t; s.paintWidth = w; s.paintHeight = s.length = h; s.timer = clock;
        return s;
    }
    ScrollDanmaku item(long t) { return item(t, 200, 30, 1); }

    /**
     * Registers the handlers on a new view's context in order, a null among them included, and
     * wraps that view in a PopupListener over a touch helper on the shared clock.
     */
    PopupListener listener(DanmakuTouchHandler... hs) {
        var view = new com.lorretec.DanmakuView();
        view.context.touchHandlers.addAll(Arrays.asList(hs));
        return new PopupListener(new DanmakuTouchHelper(view, clock), 0);
    }

    @Test public void job23Layout() {
        var lb = new LayoutBehavior();
        ScrollDanmaku a = item(0), b = item(0), c = item(0, 200, 50, 1), d = item(0);
        lb.applyLayout(item(0, 0, 30, 1), st, null); // unmeasured: skipped
        for (var x : List.of(a, b, c)) lb.applyLayout(x, st, null);
        // c does not fit above b (40 - 50 < 0): reset, back to the end
        assertArrayEquals(new float[] {70, 40, 50}, new float[] {a.getTop(), b.getTop(), c.getTop()}, 0);
        // d stacks above c: 50 − 30 = 20.
        lb.applyLayout(d, st, null);
        assertEquals(20f, d.getTop(), 0);
        // By 5000 ms the four items from time 0 have ended (0 + 4000 < 5000). e, 50 px tall, takes
        // c's 50 px row at top 50, not a's 30 px row at 70.
        clock.currentMillis = 5000; // c's slot is reused
        var e = item(4500, 200, 50, 1);
        lb.applyLayout(e, st, null);
        assertEquals(50f, e.getTop(), 0);
        // The same item needs a recheck once the state's height changes from 100 to 200.
        assertFalse(lb.needsRecheck(e, st, 5, e));
        st.height = 200;
        assertTrue(lb.needsRecheck(e, st, 5, e));
        lb.reset();
        clock.currentMillis = 1000;
        ScrollDanmaku gone = item(0), kept = item(900), big = item(4400, 200, 45, 1);
        lb.applyLayout(gone, st, null);
        lb.applyLayout(kept, st, null);
        clock.currentMillis = 4500;
        lb.applyLayout(big, st, null);
        assertEquals(95f, big.getTop(), 0); // not in gone's 30 px row at 170
    }

    @Test public void job23ListenerAndFilter() {
        var lb = new LayoutBehavior();
        // Two items fill the rows at 70 and 40 before n is laid out.
        for (int i = 0; i < 2; i++) lb.applyLayout(item(0), st, null);
        var seen = new ArrayList<>();
        ScrollDanmaku n = item(0), old = item(-4000);
        // The listener's handler receives 2 and false, and n is then neither attached nor shown.
        lb.applyLayout(n, st, listener((i, y, t, p, v) -> seen.add(y + "" + p)));
        assertEquals(List.of("2false"), seen);
        assertFalse(n.isAttached() || n.isShown());
        var t = new Tracker(2, false);
        var f = new ItemFilter(t);
        old.prepare();
        // An item from -4000 (already ended) and the unprepared n both return 0, and nothing is
        // tracked; once n is prepared, filtering it adds it to the Tracker.
        assertEquals(0, f.filter(n) + f.filter(old));
        assertTrue(t.isEmpty());
        n.prepare();
        f.filter(n);
        assertFalse(t.isEmpty());
    }

    @Test public void job23Collisions() {
        ScrollDanmaku prev = item(0), curr = item(500), fixed = item(0, 200, 30, 4), later = item(900, 200, 30, 4);
        for (var x : List.of(prev, curr, fixed)) { x.prepareSpeed(st, false); x.updateLastY(st, 10); }
        // Scrolling items 200 px wide that start 500 ms apart overlap; items 1000 ms apart do not.
        assertTrue(HasOverlap(st, prev, curr, 1000));
        assertFalse(HasOverlap(st, prev, item(1000), 1000));
        // A type-4 item never overlaps a scrolling one, and a zero-sized item overlaps nothing.
        assertFalse(HasOverlap(st, prev, fixed, 1000));
        assertFalse(HasOverlap(st, prev, item(0, 0, 0, 1), 1000));
        assertTrue(HasOverlap(st, item(0, 200, 30, 6), item(3000, 200, 30, 6), 1000));
        assertFalse(HasOverlap(st, fixed, later, 1000));
        // Merging works in either order inside a 3000 ms window but not inside 400 ms; locking or
        // hiding an item stops the merge.
        assertTrue(CanMerge(st, prev, curr, 3000, 1000));
        assertTrue(CanMerge(st, curr, prev, 3000, 1000));
        assertFalse(CanMerge(st, prev, curr, 400, 1000));
        assertFalse(CanMerge(st, prev, fixed, 3000, 1000));
        assertTrue(CanMerge(st, fixed, later, 3000, 0));
        later.locked = true;
        assertFalse(CanMerge(st, fixed, later, 3000, 0));
        prev.setVisibility(false);
        assertFalse(CanMerge(st, prev, curr, 3000, 1000));
    }

    @Test public void job24Motion() {
        var s = item(0, 200.9f, 30, 1);
        assertNull(item(0, 0, 0, 1).getRect(st, 0));
        s.prepareSpeed(st, true);
        // At 1000 ms the left edge is 1000 − 0.3 × 1000 = 700.
        assertEquals(0.3f, s.speed, 1e-6);
        s.updateLastY(st, 40);
        s.updateLastY(st, 90);
        assertTrue(s.isShown());
        assertEquals(700f, s.getLeft(), 1e-3);
        var r = s.getRect(st, 2000);
        // At 2000 ms: left = 1000 − 0.3 × 2000 = 400, right = 400 + 200.9, top 40, bottom 40 + 30.
        assertArrayEquals(new float[] {400, 40, 600.9f, 70}, r, 1e-3f);
        // getRect reuses one array, so r changes with each later call; at the end of the 4000 ms
        // run, left is −200.9, a full item width past the edge.
        assertSame(r, s.getRect(st, 4000));
        assertEquals(-200.9f, r[0], 0);
        clock.currentMillis = 0;
        // Back at clock 0, the item is no longer shown.
        s.updateLastY(st, 40);
        assertFalse(s.isShown());
    }

    @Test public void job24CacheAndText() {
        ScrollDanmaku s = item(0, 10.2f, 5, 1), b = item(0);
        s.text = "x";
        var cache = buildNodeCache(s, st, null);
        var first = cache.holder.bitmap;
        // A 10.2 px width is rounded up to an 11 px bitmap; the cache size is height 5 times row
        // bytes.
        assertEquals(11, first.getWidth());
        assertEquals(5 * first.getRowBytes(), cache.size);
        s.paintWidth = 4;
        // A smaller width reuses both the cache and its bitmap.
        assertSame(cache, buildNodeCache(s, st, cache));
        assertSame(first, cache.holder.bitmap);
        st.hardwareAccelerated = true; st.width = 1080; st.density = 320;
        s.paintWidth = 3000;
        // With hardware acceleration, a 3000 px item recycles the old bitmap and is split into
        // three bitmaps in one row; the third is 1000 px wide, and each keeps the 320 density.
        buildNodeCache(s, st, cache);
        assertTrue(first.isRecycled());
        var row = cache.holder.bitmapArray[0];
        assertEquals(3, row.length);
        assertEquals(1000, row[2].getWidth());
        assertEquals(320, row[0].getDensity());
        assertFalse(createBitmap(2, 2, Bitmap.Config.RGB_565).hasAlpha());
        // The text is trimmed and split into lines at "/n"; setting "c", which has no "/n", leaves
        // the earlier lines in place.
        setNodeText(s, "  a/nb ");
        assertEquals("a/nb", s.text);
        assertArrayEquals(new String[] {"a", "b"}, s.lines);
        setNodeText(s, "c");
        assertArrayEquals(new String[] {"a", "b"}, s.lines);
        // An item never matches itself, and a null text matches nothing; equal strings in separate
        // objects do match.
        assertFalse(isSameText(s, s) || isSameText(s, b));
        b.text = new String("c");
        assertTrue(isSameText(s, b));
    }

    @Test public void job25Click() {
        var calls = new ArrayList<>();
        var s = item(0);
        s.setVisibility(true);
        var l = listener((i, y, t, p, v) -> { calls.add("1"); v.state.flags = 7; return false; }, null,
                (i, y, t, p, v) -> calls.add("3" + y + p) && t == clock, (i, y, t, p, v) -> calls.add("4"));
        // Handlers run in order, and the null one is skipped. The first sets flags to 7 and
        // returns false, the third returns true because t is the clock, so the fourth never runs.
        // A handled touch returns true and hides the item.
        assertTrue(l.handleTouch(s, 2, true));
        assertEquals(List.of("1", "32true"), calls);
        assertEquals(7, s.flags);
        assertFalse(s.isShown());
        s.setVisibility(true);
        // When no handler returns true, the touch returns false and the item stays shown.
        assertFalse(listener((i, y, t, p, v) -> false).handleTouch(s, 0, false));
        assertTrue(s.isShown());
    }

    @Test public void job26Loading() throws Exception {
        var f = new PlayFragment();
        Robolectric.buildActivity(PlayActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(f, "play").commitNow();
        f.mDanmuSettings.put("sp", 3);
        var c = f.mController;
        var ml = shadowOf(Looper.getMainLooper());
        var v = c.getDanMakuView();
        v.setVisibility(View.GONE);
        // Forces the television branch, which gives the 1.25 text scale checked below.
        AppUtils.Companion.setTelevisionCache(true);
        c.setDanmaku("hi");
        ml.idle();
        assertEquals(View.VISIBLE, c.getDanmuSwitchTextView().getVisibility());
        assertEquals("hi", v.parser.text);
        assertEquals(3f, v.config.strokeWidth, 0);
        assertEquals(Map.of(1, 3, 4, 1, 5, 3, 6, 3), v.config.maximumLines);
        assertFalse(v.config.duplicateMerging || v.config.overlapping);
        assertEquals(1.25f, v.config.scaleTextSize, 0);
        assertEquals(3, v.speed);
        // The view stays GONE until a post 100 ms later makes it VISIBLE.
        assertEquals(View.GONE, v.getVisibility());
        ml.idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, v.getVisibility());
        AppUtils.Companion.setTelevisionCache(false);
        f.mDanmuSettings.remove("sp");
        // Blank text hides the danmaku switch; off television the scale is 0.85, and without "sp"
        // the speed is 1.
        c.setDanmaku(" ");
        ml.idleFor(Duration.ofMillis(100));
        AppUtils.Companion.setTelevisionCache(null);
        assertEquals(View.GONE, c.getDanmuSwitchTextView().getVisibility());
        assertEquals(0.85f, v.config.scaleTextSize, 0);
        assertEquals(1, v.speed);
        assertEquals(View.GONE, v.getVisibility());
    }
}
