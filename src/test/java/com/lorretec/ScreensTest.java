/*
 * Robolectric UI tests for the TV app's screens. Before each test, setUp starts HomeActivity
 * against a temporary config with two sites. Site s1 is backed by the in-test CatSpider, and s2
 * names an api class that does not exist. Each test builds adapters, activities, dialogs or
 * fragments, then drains the main looper with idle(). It asserts on one concatenated string of row
 * texts, started intents or toasts, so a single assertEquals covers several values at once. The
 * helpers list, row and text mount an adapter as the activity's content and read its laid-out
 * rows.
 */
package com.lorretec;

import static com.lorretec.CoreUtils.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.github.catvod.crawler.Spider;
import com.github.tvbox.osc.*;
import com.github.tvbox.osc.bean.*;
import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.*;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Echoes its inputs as JSON so tests can trace which arguments reached the spider. For
     * example, categoryContent with tid t1, pg 2 and filter y=2024 yields vod_id "t1-2" and name
     * "2024". detailContent yields sources f1 and f2, where f1's first episode e1 has the
     * requested id as its url. playerContent sets parse to 1 only for ids starting with "p".
     */
    public static class CatSpider extends Spider {
        public String categoryContent(String tid, String pg, boolean f, HashMap<String, String> ext) {
            return "{\"list\":[{\"vod_id\":\"" + tid + "-" + pg + "\",\"vod_name\":\"" + ext.get("y") + "\"}]}";
        }

        public String detailContent(List<String> ids) {
            return "{\"list\":[{\"vod_play_from\":\"f1$$$f2\",\"vod_play_url\":\"e1$" + ids.get(0) + "#e2$b$$$x$y\"}]}";
        }

        public String playerContent(String flag, String id, List<String> vipFlags) {
            return "{\"parse\":\"" + (id.startsWith("p") ? 1 : 0) + "\",\"url\":\"http://127.0.0.1/" + flag + "/" + id + "\"}";
        }
    }

    HomeActivity act;

    @Before
    public void setUp() throws Exception {
        // The parse entry points at port 1, and the detail test expects parsing through it to
        // fail. Site s2 has no name and an unloadable api class, which the detail and sortLoad
        // tests use as the failing source.
        act = StartTest.start(StartTest.file("{\"parses\":[{\"url\":\"http://127.0.0.1:1/?u=\"}],\"sites\":[{\"key\":\"s1\",\"name\":\"Site1\",\"api\":\"" + CatSpider.class.getName() + "\"},{\"key\":\"s2\",\"api\":\"no.Such\"}]}"));
    }

    /**
     * Runs every task already posted to the main looper, so adapter binds, results posted from
     * loaders and focus changes have happened before the next assertion.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mounts the adapter as the whole content view and idles so layout runs;
     * findViewHolderForAdapterPosition returns null for rows that were never laid out.
     */
    RecyclerView list(RecyclerView.Adapter adapter) {
        var rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(adapter);
        act.setContentView(rv);
        idle();
        return rv;
    }

    RecyclerView.ViewHolder holder(RecyclerView rv, int i) {
        return rv.findViewHolderForAdapterPosition(i);
    }

    View row(RecyclerView rv, int i) {
        return holder(rv, i).itemView;
    }

    /**
     * An id of 0 means v itself is the TextView; a GONE view reads as "-", so a hidden field can
     * be told apart from one showing empty text.
     */
    String text(View v, int id) {
        TextView t = id == 0 ? (TextView) v : v.findViewById(id);
        return t.getVisibility() == View.GONE ? "-" : t.getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later call yields the next
     * started activity or null.
     */
    Intent started() {
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void hotVod() {
        Movie.Video a = new Movie.Video(), b = new Movie.Video();
        a.name = "A"; a.note = "HD"; a.sourceKey = "s1";
        b.note = ""; b.sourceKey = "zz";
        var ad = new HotVodAdapter();
        ad.data.addAll(asList(a, b));
        String seen = "";
        RecyclerView rv = null;
        // Each pass stores a new home_rec value and remounts the adapter so rows are bound again
        // with it; row 1's source key "zz" matches no site.
        for (int rec : new int[]{2, 0, 1}) {
            buildWriteInt("home_rec", rec);
            rv = list(ad);
            seen += text(row(rv, 0), R$id.tvRate) + text(row(rv, 1), R$id.tvRate) + ",";
        }
        // The expected trace is as follows. With home_rec 2, row 0 shows its site name "Site1" and
        // row 1 hides the rate. With 0, both rows show "豆瓣热播". With 1, both rates are hidden. The
        // note "HD" shows, while b's empty note is hidden as "-".
        assertEquals("Site1-,豆瓣热播豆瓣热播,--,HD-A", seen + text(row(rv, 0), R$id.tvNote) + text(row(rv, 1), R$id.tvNote) + text(row(rv, 0), R$id.tvName));
        // The thumbnail still holds the loading placeholder resource.
        assertEquals(R$drawable.img_loading_placeholder, shadowOf(((ImageView) row(rv, 0).findViewById(R$id.ivThumb)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void hotSearch() {
        // The first entry "热搜榜" is a header with view type 0, while the other entries get type 1.
        var ad = new HotSearchAdapter(new ArrayList<>(asList("热搜榜", "A", "B")));
        var rv = list(ad);
        assertEquals("01B", "" + ad.getItemViewType(0) + ad.getItemViewType(2) + text(row(rv, 2), R$id.title));
        // Clicking the header starts nothing; clicking entry "A" starts FastSearchActivity, whose
        // first filter-area child then shows "A".
        row(rv, 0).performClick();
        assertNull(started());
        row(rv, 1).performClick();
        var search = Robolectric.buildActivity(FastSearchActivity.class, started()).setup().get();
        assertEquals("A", text(((ViewGroup) search.filterList.getParent()).getChildAt(0), 0));
        assertTrue(row(rv, 1).isLongClickable());
        int[] clicked = {0};
        // Once a clickListener is set on the adapter, it receives the clicked adapter position, 2
        // here.
        ad.clickListener = (x, v, pos) -> clicked[0] = pos;
        row(list(ad), 2).performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void search() {
        // Only s1 is stored as checked, so the filter list holds the "全部显示" row at 0 and Site1 at
        // 1.
        buildWriteString("checked_sources_for_search", "{\"s1\":{}}");
        var a = Robolectric.buildActivity(FastSearchActivity.class).setup().get();
        View all = row(a.filterList, 0);
        // The keyboard's first key is "A", the "all" row starts focused, and the filter value is
        // that row's text.
        assertEquals("ASite1true全部显示", text(row(a.keyboardList, 0), R$id.keyName) + text(row(a.filterList, 1), 0) + all.hasFocus() + a.filter);
        // Removing the adapter detaches the rows; the test expects the former "all" row to lose
        // its focus listener.
        a.filterList.setAdapter(null);
        idle();
        assertNull(all.getOnFocusChangeListener());
    }

    @Test
    public void selectDialog() {
        for (SelectDialog d : new SelectDialog[]{new SelectDialog(act), new SelectDialog(act, 7)}) {
            d.show();
            d.setDialogTitle("T");
            d.applyLayoutWidth();
            d.setAdapterData(new SelectListener() {
                public void click(Object v, int p) {}
                public String getDisplay(Object v) { return "#" + v; }
            }, null, asList("a", "b", "c"), 2);
            idle();
            View root = d.findViewById(R$id.rootLayout);
            // The dialog's root width comes from 620 mm converted through AutoSize's mm2px.
            assertEquals("T" + me.jessyan.autosize.utils.AutoSizeUtils.mm2px(act, 620f), text(root, R$id.title) + root.getLayoutParams().width);
            TvRecyclerView rv = d.findViewById(R$id.list);
            // useLargeLayout must agree with both a grid layout manager and the adapter's large
            // flag.
            assertEquals(d.useLargeLayout, rv.getLayoutManager() instanceof GridLayoutManager && ((SelectAdapter) rv.getAdapter()).large);
            // The position passed to setAdapterData (2) becomes selectedPosition, and that row is
            // both selected and focused; row 0 shows getDisplay's "#a".
            assertEquals("2truetruefalse#a", "" + rv.selectedPosition + row(rv, 2).isSelected() + row(rv, 2).hasFocus() + row(rv, 0).isSelected() + text(row(rv, 0), 0));
        }
    }

    @Test
    public void dragSort() {
        var items = new ArrayList<>(asList("a", "b", "c", "d", "e"));
        var ad = new RecycleViewAdapter(items);
        var rv = list(ad);
        var cb = new DragSortCallback(items, ad);
        new ItemTouchHelper(cb).attachToRecyclerView(rv);
        // onMove moves rather than swaps: b goes from index 1 to 3 and c and d shift left.
        cb.onMove(rv, holder(rv, 1), holder(rv, 3));
        assertEquals("[a, c, d, b, e]", items.toString());
        idle();
        cb.onMove(rv, holder(rv, 4), holder(rv, 0));
        idle();
        // Moving index 4 to 0 puts e first, and row 0's text shows the adapter was notified of the
        // move.
        assertEquals("[e, a, c, d, b]e", items + text(row(rv, 0), 0));
    }

    @Test
    public void emptyLayout() {
        assertEquals("暂无数据", text(new EmptyLayoutCallback().getRootView(act), 0));
    }

    @Test
    public void recommend() throws Exception {
        var f = new RecommendFragment();
        act.getSupportFragmentManager().beginTransaction().add(f, "r").commitNow();
        // "{}" has no list and must start nothing. The second payload opens DetailActivity for its
        // first video (id 1, name N) with NeedResearch set.
        for (String json : new String[]{"{}", "{\"list\":[{\"vod_id\":1,\"vod_name\":\"N\"},{\"vod_id\":2}]}"}) {
            assertNull(started());
            f.loader.postResult(f.loader.resultData, json, "s1");
            idle();
        }
        Intent i = started();
        assertEquals(DetailActivity.class.getName() + "1s1Ntrue", i.getComponent().getClassName() + i.getStringExtra("id") + i.getStringExtra("sourceKey") + i.getStringExtra("title") + i.getBooleanExtra("NeedResearch", false));
    }

    /**
     * Polls up to 300 times, sleeping 10 ms each time so background loading can advance and idling
     * so its posted results land. It stops once the player has a url or the controller shows a
     * tip.
     */
    PlayFragment detail(String id, String key) throws Exception {
        var i = new Intent(act, DetailActivity.class).putExtra("id", id).putExtra("sourceKey", key).putExtra("title", "T");
        var f = Robolectric.buildActivity(DetailActivity.class, i).setup().get().playFragment;
        for (int n = 0; n < 300 && f.player.url == null && f.mController.tipView.getText().length() == 0; n++) {
            Thread.sleep(10);
            idle();
        }
        return f;
    }

    @Test
    public void detail() throws Exception {
        var f = detail("v1", "s1");
        // For v1 on s1, the player gets the url for flag f1 and id v1, starts playing, and the
        // controller title is the intent's title "T".
        assertEquals("Thttp://127.0.0.1/f1/v1true", f.mController.titleView.getText() + f.player.url + f.player.isPlaying());
        f = detail("p1", "s1");
        // Id p1 makes playerContent return parse 1, so the url goes through the configured parse
        // entry. That fails with the tip "解析错误" and leaves the player url null.
        assertEquals("解析错误[http://127.0.0.1:1/?u=]null", f.mController.tipView.getText() + "" + f.parseList + f.player.url);
        assertEquals("获取播放信息错误", detail("v1", "s2").mController.tipView.getText().toString());
    }

    @Test
    public void sortLoad() {
        var loader = new CategoryLoader();
        var sort = new MovieSort.SortData();
        sort.filterSelect.put("y", "2024");
        // The first two characters pick the site key and the rest is the sort id. The s2 pass runs
        // first, and the null check at the top of the next pass proves that it posted no result.
        for (String c : new String[]{"s2t1", "s1t1"}) {
            assertNull(loader.resultData.getValue());
            sort.id = c.substring(2);
            new SortLoadTask(loader, ApiConfig.get().getSource(c.substring(0, 2)), sort, 2).run();
            idle();
        }
        Movie.Video v = loader.resultData.getValue().movie.videoList.get(0);
        // CatSpider's output gives id t1-2 (page 2), name 2024 from the y filter, and the source
        // key s1.
        assertEquals("t1-22024s1", v.id + v.name + v.sourceKey);
    }

    @Test
    public void fragmentState() {
        var f = new androidx.fragment.app.Fragment();
        var host = new ListenerHost(new ActiveFragmentCallback(new FragmentHolder(f), "t"));
        var e = new FragmentEvent("t");
        // With mode 0 and the fragment not yet added, the activity's active flag stays false;
        // after the fragment is added, the same dispatch sets it.
        new DispatchTask(host, e, 0).run();
        assertFalse(act.active);
        act.getSupportFragmentManager().beginTransaction().add(f, "t").commitNow();
        new DispatchTask(host, e, 0).run();
        assertTrue(act.active);
        FragmentTags.tags.add("t");
        // Mode 1 removes the event's tag "t" from FragmentTags.tags.
        new DispatchTask(host, e, 1).run();
        assertTrue(FragmentTags.tags.isEmpty());
    }

    int listeners(View v) {
        // Reads the view tree observer's private global-layout listener list by reflection and
        // returns its size.
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(v.getViewTreeObserver(), "mOnGlobalLayoutListeners"), "size");
    }

    @Test
    public void popupDismiss() {
        View decor = act.getWindow().getDecorView();
        var w = new PopupWindow(new View(act), 10, 10);
        w.showAtLocation(decor, 0, 0, 0);
        var d = new PopupDelegate(new BasePopup(act, w));
        decor.getViewTreeObserver().addOnGlobalLayoutListener(d.layoutListener);
        int n = listeners(decor);
        var l = new PopupListener(d, 0);
        // Passing true leaves the popup showing and keeps the layout listener registered.
        l.onDismissPopup(null, true);
        assertEquals("true" + n, "" + w.isShowing() + listeners(decor));
        // Passing false dismisses the popup and removes exactly the one listener added above,
        // hence n - 1.
        l.onDismissPopup(null, false);
        assertEquals("false" + (n - 1), "" + w.isShowing() + listeners(decor));
    }

    @Test
    public void drive() {
        var a = Robolectric.buildActivity(DriveActivity.class).setup().get();
        var file = new DriveFolderFile();
        file.name = "m.mp4";
        var w = new Wrapper(new DriveTask(a), file, 0);
        // A null url drives the error path and a real url drives the success path; in both cases
        // the loading view must end up hidden.
        for (String url : new String[]{null, "http://127.0.0.1/v.mp4"}) {
            a.showLoading();
            if (url == null) w.onError("x"); else w.onFileSelected(url);
            idle();
            assertEquals(View.GONE, a.loadingView.getVisibility());
        }
        assertEquals("不能获取该视频地址", ShadowToast.getTextOfLatestToast());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), i.getComponent().getClassName());
        var play = Robolectric.buildActivity(PlayActivity.class, i).setup().get();
        // The player is the container's first child and its controller is the player's first
        // child; the title comes from the drive file's name.
        var player = (videoplayer.VideoView) play.playerContainer.getChildAt(0);
        var title = ((VodController) player.getChildAt(0)).titleView;
        assertEquals("http://127.0.0.1/v.mp4truem.mp4", player.url + player.isPlaying() + title.getText());
    }
}
