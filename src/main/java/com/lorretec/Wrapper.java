/*
 * Packs many unrelated roles into one class: kind records which role an instance plays, and the
 * untyped primary and secondary slots hold that role's state, which most methods cast to the types
 * the role expects. Roles built by the constructors include a grouped linked map of pooled values
 * (kind 7), a bitmap strategy (kind 6) that keys bitmaps by width, height and config on top of
 * such a map, a write-lock registry (kind 8), an ordered bucket registry (kind 15), a Python
 * attribute cache (kind 16), a table SQL builder (kind 27), a cache-policy selector (kind 26) and
 * a url resolver (kind 17) that binds a service and waits for its scheme. The remaining methods
 * are callbacks that post work to activity handlers or forward results to a generator or encoder.
 * Calling a method on an instance built for another role fails with ClassCastException at the
 * first cast.
 */
package com.lorretec;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;

import com.chaquo.python.PyObject;
import com.forcetech.service.P2PService;
import com.forcetech.service.P3PService;
import com.forcetech.service.P4PService;
import com.forcetech.service.P5PService;
import com.forcetech.service.P6PService;
import com.forcetech.service.P7PService;
import com.forcetech.service.P8PService;
import com.forcetech.service.P9PService;
import com.github.tvbox.osc.base.BaseActivity;
import com.github.tvbox.osc.bean.DriveFolderFile;
import com.github.tvbox.osc.player.controller.VodController;
import com.github.tvbox.osc.ui.activity.HomeActivity;
import com.github.tvbox.osc.ui.activity.PlayActivity;
import com.gsoft.mitv.MainActivity;
import com.tencent.bugly.crashreport.biz.UserInfoBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

import org.json.JSONException;

public final class Wrapper implements PoolStrategy, HandlerCallback, DataCallback, ResourceEncoder, DecodeCallbacks, OrientationReader, LoadConfigCallback, PlayUrlCallback, TaskCallback, RequestCall, ResultListener, com.tencent.bugly.proguard.ah {

  /**
   * Chooses the branch taken by addViewToLayout, read, toString and clone, and what the int
   * constructor stores in the slots; it is final, so an instance keeps one role for life.
   */
  public final int kind;
  /**
   * Both slots are untyped; their contents are set by whichever constructor built the instance,
   * and a wrong type only shows up as a ClassCastException when a method casts it.
   */
  public Object primary;
  public Object secondary;

  public Wrapper(int kind, Object primary, Object secondary) {
    this.kind = kind;
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * The cast to T is erased at run time, so the throwable escapes as-is, checked or not, without
   * being wrapped; callers write "throw rethrow(t)" so the compiler sees an exit, although the
   * method itself never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * Decodes through ImageDecoder with a HeaderDecodedListener that carries the requested size and
   * options; only an AnimatedImageDrawable is accepted, and any other drawable, such as a still
   * bitmap, is reported as an IOException.
   */
  public static AnimatedDrawableResource decodeAnimatedImage(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
    Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
    if (drawable instanceof AnimatedImageDrawable) {
      return new AnimatedDrawableResource((AnimatedImageDrawable)drawable, 2);
    }
    throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
  }

  /**
   * For example 100, 50 and ARGB_8888 give "[100x50], ARGB_8888"; a null config prints as "null".
   */
  public static String describeSize(int width, int height, Bitmap.Config config) {
    return "[" + width + "x" + height + "], " + config;
  }

  /**
   * Files the bitmap in the grouped map held in secondary under a key taken from the KeyPool in
   * primary, so keys are reused instead of allocated; put hands the key back to the pool when an
   * equal group already exists.
   */
  @Override
  public final void onBitmapReady(Bitmap bitmap) {
    BaseKeyPool keyPool = (KeyPool)this.primary;
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Bitmap.Config config = bitmap.getConfig();
    BitmapKey key = (BitmapKey)keyPool.get();
    key.width = width;
    key.height = height;
    key.config = config;
    ((Wrapper)this.secondary).put(key, bitmap);
  }

  /**
   * Kind 21 fills the PlayActivity container and every other kind the PlayFragment one; the views
   * are cleared first so the container holds only the player, and the holder's wrapper layout is
   * added in place of the bare video view when it exists.
   */
  public final void addViewToLayout() {
    switch (this.kind) {
      default: {
        ((PlayFragment)this.secondary).playerContainer.removeAllViewsInLayout();
        ViewGroup viewGroup = ((PlayFragment)this.secondary).playerContainer;
        VideoViewHolder holder = (VideoViewHolder)this.primary;
        RelativeLayout layout = holder.wrapperLayout;
        viewGroup.addView(layout == null ? holder.videoView : layout);
        return;
      }
      // The empty case leaves the switch, so kind 21 runs the code after it.
      case 21: 

    }
    ((PlayActivity)this.secondary).playerContainer.removeAllViewsInLayout();
    ViewGroup viewGroup = ((PlayActivity)this.secondary).playerContainer;
    VideoViewHolder holder = (VideoViewHolder)this.primary;
    RelativeLayout layout = holder.wrapperLayout;
    viewGroup.addView(layout == null ? holder.videoView : layout);
  }

  /**
   * A message equal to "-1", in any letter case, posts HomeTask(this, 1); anything else posts an
   * ErrorTask carrying the message; both run later on the activity's handler, and a null message
   * throws NullPointerException.
   */
  @Override
  public final void error(String message) {
    if (message.equalsIgnoreCase("-1")) {
      ((HomeActivity)this.secondary).handler.post(new HomeTask(this, 1));
      return;
    }
    ((HomeActivity)this.secondary).handler.post(new ErrorTask(6, this, message));
  }

  /**
   * Builds from the table name in primary and the column list in secondary; for example table t
   * with "id INTEGER" (primary key, autoincrement) and "name TEXT" (not null) gives "CREATE TABLE
   * IF NOT EXISTS t(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL)".
   */
  public final String buildCreateTableSql() {
    StringBuilder stringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
    stringBuilder.append((String)this.primary);
    stringBuilder.append('(');
    for (ColumnInfo column : (List<ColumnInfo>)this.secondary) {
      // A column that carries composite keys becomes a table-level clause, for keys a and b
      // "PRIMARY KEY (a,b)", and adds no separator after itself.
      if (column.compositeKeys != null) {
        stringBuilder.append("PRIMARY KEY (");
        String[] keys = column.compositeKeys;
        int count = keys.length;
        for (int i = 0; i < count; ++i) {
          stringBuilder.append(keys[i]);
          stringBuilder.append(",");
        }
        // Drops the comma after the last key before the clause is closed.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.append(")");
        continue;
      }
      stringBuilder.append(column.name);
      stringBuilder.append(" ");
      stringBuilder.append(column.type);
      if (column.notNull) {
        stringBuilder.append(" NOT NULL");
      }
      if (column.primaryKey) {
        stringBuilder.append(" PRIMARY KEY");
      }
      if (column.autoIncrement) {
        stringBuilder.append(" AUTOINCREMENT");
      }
      stringBuilder.append(",");
    }
    // Removes the separator left by the last plain column; with an empty column list nothing is
    // removed and the result is "CREATE TABLE IF NOT EXISTS t()".
    if (stringBuilder.toString().endsWith(",")) {
      stringBuilder.deleteCharAt(stringBuilder.length() - 1);
    }
    stringBuilder.append(')');
    return stringBuilder.toString();
  }

  /**
   * A url without a scheme makes getScheme return null, so the equals call throws and the catch
   * returns the input unchanged.
   */
  public final String resolveUrl(String url) {
    int port = 9002;
    try {
      String scheme;
      Uri uri = Uri.parse(url);
      String serviceScheme = scheme = uri.getScheme();
      // Only the exact spelling "P2p" is renamed; lower-case "p2p" keeps its own service and port.
      if (scheme.equals("P2p")) {
        serviceScheme = "mitv";
      }
      scheme = serviceScheme.toLowerCase();
      this.bindServiceFor(scheme);
      // wait until the service for this scheme is connected
      do {
        // The set in primary is filled outside this method; the loop has no timeout and blocks the
        // calling thread in 10 ms steps until the scheme appears.
        if (((HashSet)this.primary).contains(scheme)) break;
        SystemClock.sleep(10L);
      } while (true);
      uri = Uri.parse(url);
          // Each scheme from p2p to p9p gets its own local port, for example p5p gives 9909; any
          // other scheme, including mitv, gives 9002.
          port = "p2p".equalsIgnoreCase(scheme) ? 9906 : (
              "p3p".equalsIgnoreCase(scheme) ? 9907 : (
              "p4p".equalsIgnoreCase(scheme) ? 9908 : (
              "p5p".equalsIgnoreCase(scheme) ? 9909 : (
              "p6p".equalsIgnoreCase(scheme) ? 9910 : (
              "p7p".equalsIgnoreCase(scheme) ? 9911 : (
              "p8p".equalsIgnoreCase(scheme) ? 9912 : (
              "p9p".equalsIgnoreCase(scheme) ? 9913 : 9002)))))));
          String id = uri.getLastPathSegment();
          url = "http://127.0.0.1:" + port + "/cmd.xml?cmd=switch_chan&server=" + uri.getHost() + ":" + uri.getPort() + "&id=" + id;
          String localUrl = "http://127.0.0.1:" + port + "/" + id;
          // The response body is read in full and discarded; the request only makes the local
          // service switch to the channel before its local url is handed back.
          HttpHelper.newCall(url, Headers.of("user-agent", "MTV")).execute().body().string();
          return localUrl;
    } catch (Exception e) {
        // fall back to the given url
    }
    return url;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 1000:
        ((VodController)this.secondary).tipView.setVisibility(View.VISIBLE);
        break;
      case 1001:
        ((VodController)this.secondary).tipView.setVisibility(View.GONE);
        break;
      case 1002:
        ((VodController)this.secondary).bottomRoot.setVisibility(View.VISIBLE);
        ((VodController)this.secondary).bottomScroll.scrollTo(0, 0);
        ((VodController)this.secondary).topRoot.setVisibility(View.VISIBLE);
        ((VodController)this.secondary).showTopBar(true);
        ((VodController)this.secondary).playInfoView.setVisibility(View.VISIBLE);
        ((VodController)this.secondary).timeView.setVisibility(View.VISIBLE);
        ((VodController)this.secondary).sideBar.setVisibility(View.VISIBLE);
        // A Handler built with no arguments uses the current thread's looper, so the DelayedTask
        // runs on this same thread 20 ms later.
        new Handler().postDelayed(new DelayedTask(this, 8), 20L);
        ((VodController)this.secondary).screenButton.setVisibility(!AppUtils.isTelevision((Context)this.primary) ? View.VISIBLE : View.INVISIBLE);
        VodController.refreshControls((VodController)this.secondary);
        break;
      case 1003:
        ((VodController)this.secondary).bottomRoot.setVisibility(View.GONE);
        ((VodController)this.secondary).topRoot.setVisibility(View.GONE);
        ((VodController)this.secondary).screenButton.setVisibility(View.INVISIBLE);
        ((VodController)this.secondary).showTopBar(false);
        ((VodController)this.secondary).sideBar.setVisibility(View.INVISIBLE);
        break;
      case 1004:
        // apply the saved speed once the player is ready, otherwise check again shortly
        if (((VodController)this.secondary).isReady()) {
          try {
            // The saved "sp" value is read as a double and narrowed to float; if it is missing,
            // the JSONException is printed, the speed stays as it was, and no retry is scheduled.
            float speed = (float)((VodController)this.secondary).settings.getDouble("sp");
            ((VodController)this.secondary).controlWrapper.setSpeed(speed);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
        }
        ((VodController)this.secondary).handler.sendEmptyMessageDelayed(1004, 100L);
        break;
      default:
        break;
    }
  }

  @Override
  public final void onLoadFailed(Exception genericLoadException) {
    SourceGenerator generator = (SourceGenerator)this.secondary;
    LoadData loadData = (LoadData)this.primary;
    LoadData loadingData = generator.loadingData;
    if (loadingData != null && loadingData == loadData) {
      FetcherReadyCallback callback = generator.callback;
      DataCacheKey originalKey = generator.originalKey;
      DataFetcher fetcher = loadData.fetcher;
      callback.onDataFetcherFailed(originalKey, genericLoadException, fetcher, fetcher.getDataSource());
    }
  }

  @Override
  public final void waitForResult(Bitmap bitmap, BitmapStore pool) {
    try {
      IOException iOException = ((ExceptionCatchingStream)this.secondary).exception;
      if (iOException == null) {
        return;
      }
      if (bitmap != null) {
        pool.put(bitmap);
      }
      throw iOException;
    } catch (Throwable throwable) {
      throw Wrapper.rethrow(throwable);
    }
  }

  @Override
  public final int read(ImageHeaderParser parser) throws IOException {
    switch (this.kind) {
      default: {
        try {
          return parser.getStreamOrientation((InputStream)this.primary, (ArrayPool)this.secondary);
        } finally {
          ((InputStream)this.primary).reset();
        }
      }
      case 1:
    }
    try {
      return parser.getBufferOrientation((ByteBuffer)this.primary, (ArrayPool)this.secondary);
    } finally {
      ByteBufferUtil.rewind((ByteBuffer)this.primary);
    }
  }

  @Override
  public final void onInitialized() {
    ((HomeActivity)this.secondary).configLoaded = true;
    if (ApiConfig.get().getSpider().isEmpty()) {
      ((HomeActivity)this.secondary).spiderEmpty = true;
    }
    ((HomeActivity)this.secondary).handler.postDelayed(new HomeTask(this, 0), 50L);
  }

  @Override
  public final void onResourceReady(Object obj) {
    SourceGenerator generator = (SourceGenerator)this.secondary;
    LoadData loadData = (LoadData)this.primary;
    LoadData loadingData = generator.loadingData;
    if (loadingData != null && loadingData == loadData) {
      DiskCacheStrategy strategy = generator.helper.diskCacheStrategy;
      if (obj != null && strategy.isDataCacheable(loadData.fetcher.getDataSource())) {
        generator.dataToCache = obj;
        generator.callback.reschedule();
      } else {
        FetcherReadyCallback callback = generator.callback;
        Key sourceKey = loadData.sourceKey;
        DataFetcher fetcher = loadData.fetcher;
        callback.onDataFetcherReady(sourceKey, obj, fetcher, fetcher.getDataSource(), generator.originalKey);
      }
    }
  }

  @Override
  public final void resetCounter() {
    BufferedStream stream = (BufferedStream)this.primary;
    synchronized (stream) {
      stream.markLimit = stream.buf.length;
    }
  }

  @Override
  public final void onError(String message) {
    BaseActivity activity = ((DriveTask)this.secondary).activity;
    activity.hideLoading();
    ((DriveTask)this.secondary).activity.handler.post(new ToastTask(9, this, "不能获取该视频地址"));
  }

  @Override
  public final boolean encode(Object object, File file, Options options) {
    CachedResource resource = (CachedResource)object;
    return ((ResourceEncoder)this.secondary).encode(new PooledBitmapResource(((BitmapDrawable)resource.get()).getBitmap(), (BitmapStore)this.primary), file, options);
  }

  /**
   * Looks in the map in secondary first and asks the Python object only on a miss, caching what it
   * returns; a missing attribute is never cached and throws an error such as "'Foo' object has no
   * attribute 'bar'".
   */
  public final PyObject getAttribute(String name) {
    PyObject attribute = (PyObject)((Map)this.secondary).get(name);
    if (attribute == null) {
      attribute = ((PyObject)this.primary).get(name);
      if (attribute == null) {
        throw new UnsupportedOperationException(String.format("'%s' object has no attribute '%s'", ((PyObject)this.primary).type().get("__name__"), name));
      }
      ((Map)this.secondary).put(name, attribute);
    }
    return attribute;
  }

  /**
   * Finds or creates the group for the key; when the group exists the caller's key is returned to
   * its pool through offer, because the map already holds an equal one.
   */
  public final Object takeLast(Poolable key) {
    LinkedEntry entry = (LinkedEntry)((Map)this.secondary).get(key);
    if (entry == null) {
      entry = new LinkedEntry(key);
      ((Map)this.secondary).put(key, entry);
    } else {
      key.offer();
    }
    // move the entry to the head of the list
    LinkedEntry previous = entry.prev;
    previous.next = entry.next;
    entry.next.prev = previous;
    entry.prev = (LinkedEntry)this.primary;
    entry.next = entry.prev.next;
    entry.next.prev = entry;
    entry.prev.next = entry;
    // A group holding 3 values gives up index 2 and keeps 2; an empty group yields null but stays
    // linked and mapped.
    int size = entry.values != null ? entry.values.size() : 0;
    return size > 0 ? entry.values.remove(size - 1) : null;
  }

  @Override
  public final String toString() {
    // Kind 7 lists groups from head to tail with their value counts, for example
    // "GroupedLinkedMap( {k1:2}, {k2:0} )", and an empty map prints "GroupedLinkedMap(  )"; kind 6
    // prints "AttributeStrategy:" followed by its nested map; other kinds use Object.toString.
    switch (this.kind) {
      default: {
        return super.toString();
      }
      case 7: {
        int count;
        StringBuilder stringBuilder = new StringBuilder("GroupedLinkedMap( ");
        LinkedEntry entry = ((LinkedEntry)this.primary).next;
        boolean hasEntries = false;
        while (!entry.equals((LinkedEntry)this.primary)) {
          hasEntries = true;
          stringBuilder.append('{');
          stringBuilder.append(entry.key);
          stringBuilder.append(':');
          count = entry.values != null ? entry.values.size() : 0;
          stringBuilder.append(count);
          stringBuilder.append("}, ");
          entry = entry.next;
        }
        if (hasEntries) {
          // Removes the ", " left after the last group.
          stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
        }
        stringBuilder.append(" )");
        return stringBuilder.toString();
      }
      case 6: 
    }
    return "AttributeStrategy:\n  " + (Wrapper)this.secondary;
  }

  @Override
  public final EncodeStrategy getEncoder(Options options) {
    return ((ResourceEncoder)this.secondary).getEncoder(options);
  }

  @Override
  public final int sizeOf(Bitmap bitmap) {
    return BitmapUtils.getByteSize(bitmap);
  }

  @Override
  public final String describeBitmap(Bitmap bitmap) {
    return describeSize(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
  }

  @Override
  public final Bitmap removeLast() {
    return (Bitmap)((Wrapper)this.secondary).evictLast();
  }

  @Override
  public final void a(boolean success, String message) {
    if (success) {
      com.tencent.bugly.proguard.al.c("[UserInfo] Successfully uploaded user info.");
      long now = System.currentTimeMillis();
      for (UserInfoBean userInfoBean : (List<UserInfoBean>)this.primary) {
        userInfoBean.f = now;
        com.tencent.bugly.proguard.r.a((com.tencent.bugly.proguard.r)this.secondary, userInfoBean, true);
      }
    }
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    switch (this.kind) {
      case 26:
        return new Wrapper((CacheRequest)this.secondary);
      default:
        return super.clone();
    }
  }

  /**
   * Takes secondary before primary and the kind last, the reverse of the first constructor, so
   * swapping the two arguments silently swaps the slots.
   */
  public Wrapper(Object secondary, Object primary, int kind) {
    this.kind = kind;
    this.secondary = secondary;
    this.primary = primary;
  }

  @Override
  public final void onFileSelected(String url) {
    Handler handler = ((DriveTask)this.secondary).activity.handler;
    DriveFolderFile driveFolderFile = (DriveFolderFile)this.primary;
    handler.post(new FileTask(this, 8, url, driveFolderFile));
  }

  @Override
  public final String describe(int width, int height, Bitmap.Config config) {
    return describeSize(width, height, config);
  }

  /**
   * Appends to the list made by the String constructor; the order of calls is the column order in
   * the generated SQL.
   */
  public final void add(ColumnInfo column) {
    ((List)this.secondary).add(column);
  }

  /**
   * The three classes together form one MultiClassKey; a second put with the same three classes
   * replaces the earlier list, and locking on the map serializes writers.
   */
  public final void putEntry(Class firstClass, Class secondClass, Class thirdClass, List list) {
    Map map = (ArrayMap)this.secondary;
    synchronized (map) {
      ((ArrayMap)this.secondary).put(new MultiClassKey(firstClass, secondClass, thirdClass), list);
      return;
    }
  }

  /**
   * Each release lowers the held count; for example 2 drops to 1 and the lock stays registered, 1
   * drops to 0 and the lock is removed and returned to the pool, and 0 throws
   * IllegalStateException.
   */
  public final void releaseLock(String key) {
    WriteLock writeLock;
    synchronized (this) {
      Object value = ((Map)this.primary).get(key);
      CoreUtils.checkNotNull(value);
      writeLock = (WriteLock)value;
      int count = writeLock.interestedThreads;
      if (count < 1) {
        throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + writeLock.interestedThreads);
      }
      if ((writeLock.interestedThreads = count - 1) == 0) {
        WriteLock removed = (WriteLock)((Map)this.primary).remove(key);
        if (!removed.equals(writeLock)) {
          throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + removed + ", safeKey: " + key);
        }
        ((WriteLockPool)this.secondary).offer(removed);
      }
    }
    // Unlocking happens after the monitor on this is released, so the registry lock and the write
    // lock are not held together here.
    writeLock.lock.unlock();
  }

  @Override
  public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
    BitmapKey key = (BitmapKey)((KeyPool)this.primary).get();
    key.width = width;
    key.height = height;
    key.config = config;
    return (Bitmap)((Wrapper)this.secondary).takeLast(key);
  }

  /**
   * Kind 27 starts with a table name and an empty column list, filled through add before
   * buildCreateTableSql is called.
   */
  public Wrapper(String tableName) {
    this.kind = 27;
    this.primary = tableName;
    this.secondary = new ArrayList();
  }

  /**
   * Works out the library file for the scheme; a scheme starting with "http" is itself used as the
   * download address, otherwise the address is built from a fixed base and the file name.
   */
  public final void bindServiceFor(String scheme) {
    Context context = AppUtils.getApp();
    String path = "";
    try {
      File file = LibFiles.getFile(scheme);
      String libUrl = scheme.startsWith("http") ? scheme : "https://files.example/libs/raw/master" + "/jniLibs/" + file.getName();
      // fetch the library when the local copy is missing or too small
      if (file.length() < 300L) {
        StreamUtils.writeToFile(file, ((HttpGetRequest)new HttpGetRequest(libUrl).headers("User-Agent", AppUtils.defaultUserAgent())).execute().body().byteStream());
      }
      path = file.getAbsolutePath();
    } catch (Exception exception) {
      // the service is started with an empty path
    }
    Class serviceClass;
    // Schemes p2p to p9p each bind their own service class; any other scheme, such as mitv from
    // resolveUrl, binds an intent for MainActivity.
    switch (scheme) {
      case "p2p":
        serviceClass = P2PService.class;
        break;
      case "p3p":
        serviceClass = P3PService.class;
        break;
      case "p4p":
        serviceClass = P4PService.class;
        break;
      case "p5p":
        serviceClass = P5PService.class;
        break;
      case "p6p":
        serviceClass = P6PService.class;
        break;
      case "p7p":
        serviceClass = P7PService.class;
        break;
      case "p8p":
        serviceClass = P8PService.class;
        break;
      case "p9p":
        serviceClass = P9PService.class;
        break;
      default:
        serviceClass = MainActivity.class;
        break;
    }
    Intent intent = new Intent(context, serviceClass);
    intent.putExtra("path", path);
    // BIND_AUTO_CREATE creates the target if it is not running; the connection in secondary is the
    // one the kind 17 constructor made.
    context.bindService(intent, (ServiceConnection)this.secondary, Context.BIND_AUTO_CREATE);
  }

  public Wrapper(HomeActivity homeActivity) {
    this.kind = 20;
    this.secondary = homeActivity;
    this.primary = null;
  }

  /**
   * Synchronized on this, like getClassesBetween; a key is recorded once in the ordered list in
   * primary, and its bucket is created empty on first use.
   */
  public final synchronized List getOrCreateList(String key) {
    if (!((List)this.primary).contains(key)) {
      ((List)this.primary).add(key);
    }
    List list = (List)((Map)this.secondary).get(key);
    if (list == null) {
      list = new ArrayList();
      ((Map)this.secondary).put(key, list);
    }
    return list;
  }

  public Wrapper(CacheRequest request) {
    this.kind = 26;
    this.primary = null;
    this.secondary = request;
    // Each cache mode picks a ChainedDispatcher code: DEFAULT 0, FIRST_CACHE_THEN_REQUEST 1,
    // NO_CACHE 2, IF_NONE_CACHE_REQUEST 3, REQUEST_FAILED_READ_CACHE 4; a null mode throws
    // NullPointerException from the switch.
    switch (request.getCacheMode()) {
      case FIRST_CACHE_THEN_REQUEST: {
        this.primary = new ChainedDispatcher((CacheRequest)this.secondary, 1);
        break;
      }
      case REQUEST_FAILED_READ_CACHE: {
        this.primary = new ChainedDispatcher((CacheRequest)this.secondary, 4);
        break;
      }
      case IF_NONE_CACHE_REQUEST: {
        this.primary = new ChainedDispatcher((CacheRequest)this.secondary, 3);
        break;
      }
      case NO_CACHE: {
        this.primary = new ChainedDispatcher((CacheRequest)this.secondary, 2);
        break;
      }
      case DEFAULT: {
        this.primary = new ChainedDispatcher((CacheRequest)this.secondary, 0);
      }
    }
    // A policy set on the request replaces the dispatcher chosen from the mode.
    if (((CacheRequest)this.secondary).getCachePolicy() != null) {
      this.primary = ((CacheRequest)this.secondary).getCachePolicy();
    }
    if (this.primary == null) {
      throw new NullPointerException("policy == null");
    }
    // The cast checks at run time that the chosen object is a CachePolicy and throws
    // ClassCastException if not.
    this.primary = (CachePolicy)this.primary;
  }

  /**
   * With no ArrayPool in secondary a new array of exactly size bytes is made; otherwise the array
   * comes from the pool.
   */
  public final byte[] getByteArray(int size) {
    ArrayPool pool = (ArrayPool)this.secondary;
    if (pool == null) {
      return new byte[size];
    }
    return (byte[])pool.get(size, byte[].class);
  }

  /**
   * Walks the buckets in the order their keys were first added and keeps each resource class whose
   * entry accepts dataClass and is a subtype of resourceClass; a class found in several entries is
   * listed once, at its first position.
   */
  public final synchronized ArrayList getClassesBetween(Class dataClass, Class resourceClass) {
    ArrayList<Class> arrayList;
    List list;
    arrayList = new ArrayList<Class>();
    for (String key : (List<String>)this.primary) {
      list = (List)((Map)this.secondary).get(key);
      if (list == null) continue;
      for (RegistryEntry entry : (List<RegistryEntry>)list) {
        boolean matches = entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass);
        if (!matches || arrayList.contains(entry.resourceClass)) continue;
        arrayList.add((Class)entry.resourceClass);
      }
    }
    return arrayList;
  }

  public Wrapper(int kind) {
    this.kind = kind;
    // Kind 28 leaves both slots null, kind 6 falls out of the switch to a KeyPool over a nested
    // kind 7 map, and kinds with no case get two HashMaps.
    switch (kind) {
      default: {
        this.primary = new HashMap();
        this.secondary = new HashMap();
        return;
      }
      case 28: {
        return;
      }
      case 15: {
        this.primary = new ArrayList();
        this.secondary = new HashMap();
        return;
      }
      case 17: {
        // The connection gets this instance and is the one bindServiceFor passes to bindService;
        // the set in primary is the one resolveUrl polls.
        this.secondary = new P2pServiceConnection(this);
        this.primary = new HashSet();
        return;
      }
      case 14: {
        this.primary = new AtomicReference();
        this.secondary = new ArrayMap();
        return;
      }
      case 8: {
        this.primary = new HashMap();
        this.secondary = new WriteLockPool(0);
        return;
      }
      case 7: {
        // The sentinel starts the circular list that put, takeLast and evictLast relink around.
        this.primary = new LinkedEntry(null);
        this.secondary = new HashMap();
        return;
      }
      case 6: 
    }
    this.primary = new KeyPool(0);
    this.secondary = new Wrapper(7);
  }

  /**
   * Kind 16 caches attributes of the given Python object in the map in secondary.
   */
  public Wrapper(PyObject pyObject) {
    this.kind = 16;
    this.secondary = new HashMap();
    this.primary = pyObject;
  }

  /**
   * A new group is linked just before the sentinel, at the tail, so it is the first candidate for
   * evictLast until takeLast moves it to the head.
   */
  public final void put(Poolable key, Object object) {
    LinkedEntry entry = (LinkedEntry)((Map)this.secondary).get(key);
    if (entry == null) {
      entry = new LinkedEntry(key);
      // append the new entry at the tail of the list
      entry.prev.next = entry.next;
      entry.next.prev = entry.prev;
      entry.prev = ((LinkedEntry)this.primary).prev;
      entry.next = (LinkedEntry)this.primary;
      entry.prev.next = entry;
      entry.next.prev = entry;
      ((Map)this.secondary).put(key, entry);
    } else {
      // The group already holds an equal key, so the caller's key goes back to its pool.
      key.offer();
    }
    if (entry.values == null) {
      entry.values = new ArrayList();
    }
    // Values are appended and takeLast and evictLast remove from the end, so within a group the
    // newest value leaves first.
    entry.values.add(object);
  }

  /**
   * Walks from the tail toward the head; for example, if the tail group is empty and the next one
   * holds one value, the empty group is dropped and that value is returned.
   */
  public final Object evictLast() {
    LinkedEntry entry = ((LinkedEntry)this.primary).prev;
    while (!entry.equals((LinkedEntry)this.primary)) {
      int size = entry.values != null ? entry.values.size() : 0;
      Object object = size > 0 ? entry.values.remove(size - 1) : null;
      if (object != null) {
        return object;
      }
      // drop the empty group and return its key to the pool
      LinkedEntry previous = entry.prev;
      previous.next = entry.next;
      entry.next.prev = previous;
      ((Map)this.secondary).remove(entry.key);
      ((Poolable)entry.key).offer();
      // The unlinked entry still points at its old neighbour, so the walk continues toward the
      // head from there.
      entry = entry.prev;
    }
    return null;
  }
}
