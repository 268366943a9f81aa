/*
 * Robolectric tests for the helpers in CoreUtils and AppUtils. They cover the settings store,
 * whose entries pass through crypto, and its list and object readers; index and argument checks
 * with their exact messages; file and text utilities; the AES decrypt helpers; and device checks
 * for screen size, television mode, permissions and display cutouts. setUp clears the cached
 * television answer and density before each test, so no test sees another's cached value.
 */
package com.lorretec;

import static org.junit.Assert.*;
import static com.lorretec.CoreUtils.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.*;

import com.facebook.crypto.Entity;
import com.github.tvbox.osc.base.App;

import org.junit.*;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.io.*;
import java.nio.ByteBuffer;
import java.time.format.DateTimeFormatterBuilder;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Alias for the Kotlin companion object, so its functions can be called as U.name.
     */
    private static final AppUtils.Companion U = AppUtils.Companion;
    private App app;

    @Before
    public void setUp() {
        app = App.instance;
        // A null cache means the television answer is worked out again on the next call; device
        // depends on this reset.
        U.setTelevisionCache(null);
        U.setDensity(0f);
    }

    /**
     * Passes only when r throws exactly type and the message matches character for character.
     */
    private static void ex(Class<? extends Throwable> type, String message, ThrowingRunnable r) {
        assertEquals(message, assertThrows(type, r).getMessage());
    }

    // Job 2
    @Test
    public void settingsRoundTripAndReaders() {
        buildWriteBoolean("auto", true);
        buildWriteInt("home_rec", 258);
        buildWriteString("name", "电视");
        assertTrue(buildReadBoolean("auto", false));
        assertEquals("电视", buildReadString("name", null));
        // A key that was never written, read with a null default, gives false.
        assertFalse(buildReadBoolean("absent", null));
        // The cipher key kept in the crypto.KEY_256 preferences must match the raw bytes stored in
        // the store under cipher_key, so the key is mirrored into the store itself.
        String key = SecretPrefs.of("crypto.KEY_256").prefs.getString("cipher_key", "");
        assertEquals(key, new String(fastKV.readBytes("cipher_key", KvStore.DEFAULT_FLAGS)));
        // A fresh KvStore over the same file still returns 258, so the written value was persisted
        // to disk.
        fastKV = new KvStore(new File(app.getFilesDir(), "fastkv/settings.kv"), 1);
        assertEquals(258, buildReadInt("home_rec", 0));
        // After removeEntry, the caller's default of -1 comes back.
        removeEntry("home_rec");
        assertEquals(-1, buildReadInt("home_rec", -1));
        fastKV.resetData(); // a reset, a write, then a cold start without the preferences
        buildWriteString("api_url", "u");
        // With the preferences cleared, onCreate must still end up with a key that decrypts
        // api_url; the store's own copy of cipher_key (checked above) is what allows that.
        SecretPrefs.of("crypto.KEY_256").prefs.edit().clear().commit();
        app.onCreate();
        assertEquals("u", buildReadString("api_url", ""));

        HashMap<String, HashMap<String, String>> checked = new HashMap<>();
        checked.put("site", new HashMap<>(Collections.singletonMap("k", "v")));
        // Before any write, loadCheckedSources gives an empty map rather than null.
        assertTrue(U.loadCheckedSources().isEmpty());
        writeSingletonList(checked, "checked_sources_for_search");
        assertEquals(checked, U.loadCheckedSources());
        // loadObject reads back what writeSingletonList stored, and gives null for a name never
        // written.
        writeSingletonList(3, "obj");
        assertEquals(3, U.loadObject(Integer.class, "obj"));
        assertNull(U.loadObject(Integer.class, "none"));
        // Ints written with writeStringList are read back as Longs when Long.class is asked for; a
        // missing list reads as empty.
        writeStringList("list", Arrays.asList(1, 2));
        assertEquals(Arrays.asList(1L, 2L), U.loadList(Long.class, "list"));
        assertTrue(U.loadList(Long.class, "none").isEmpty());
    }

    @Test
    public void settingsBadEntries() throws Exception {
        // Three raw bytes that do not decrypt make buildReadInt return its default of 7.
        fastKV.writeBytes("n", new byte[] {1, 2, 3});
        assertEquals(7, buildReadInt("n", 7));
        assertEquals(0, fastKV.readBytes("n", 0).length);
        buildWriteString("a", "x");
        fastKV.writeBytes("b", fastKV.readBytes("a", 0));
        assertEquals("d", buildReadString("b", "d"));
        // Two zero bytes encrypted under the entry's own name decrypt, yet are too short for a
        // long, so the long read falls back to 9.
        fastKV.writeBytes("s", crypto.encrypt(new byte[2], Entity.create("s")));
        assertEquals(0xDEADBEEF, buildReadInt("s", 1));
        assertFalse(buildReadBoolean("s", true));
        assertEquals(9L, buildReadLong("s", 9L));
        // ByteBuffer writes big-endian, so 1L << 40 reads back intact only if buildReadLong
        // decodes the eight bytes big-endian.
        fastKV.writeBytes("l", crypto.encrypt(ByteBuffer.allocate(8).putLong(1L << 40).array(), Entity.create("l")));
        assertEquals(1L << 40, buildReadLong("l", 0L));
    }

    // Job 3
    @Test
    public void checksAndMessages() {
        Class<?extends Throwable> oob = IndexOutOfBoundsException.class, iae = IllegalArgumentException.class;
        // checkElementIndex rejects a negative index and an index equal to the size; a negative
        // size gives an IllegalArgumentException instead.
        ex(oob, "index (-1) must not be negative", () -> checkElementIndex(-1, 3));
        ex(oob, "index (3) must be less than size (3)", () -> checkElementIndex(3, 3));
        ex(iae, "negative size: -2", () -> checkElementIndex(1, -2));
        // CheckIndex accepts an index equal to the size (3 of 3) and rejects only values above it.
        CheckIndex(3, 3);
        ex(oob, "index (4) must not be greater than size (3)", () -> CheckIndex(4, 3));
        // An end equal to the size is accepted; each failure names the bound that was broken.
        checkPositionIndexes(1, 3, 3);
        ex(oob, "start index (-1) must not be negative", () -> checkPositionIndexes(-1, 2, 3));
        ex(oob, "end index (4) must not be greater than size (3)", () -> checkPositionIndexes(0, 4, 3));
        ex(oob, "end index (1) must not be less than start index (2)", () -> checkPositionIndexes(2, 1, 3));
        // When the state is false, the %s in the template is filled with 5.
        ex(IllegalStateException.class, "x 5 y", () -> checkState(5, "x %s y", false));
        // With only one argument, the second %s is left as written.
        ex(iae, "count 7 of %s", () -> CheckArgument("count %s of %s", 7L, false));
        ex(NullPointerException.class, "Argument must not be null", () -> checkNotNull(null));
        ex(ArithmeticException.class, "Index overflow has happened.", () -> throwIndexOverflow());
    }

    // Job 4
    @Test
    public void filesAndText() throws Exception {
        File dir = new File(app.getCacheDir(), "d/e");
        File f = new File(dir, "f.txt");
        // Creates the missing d/e parents on the first call; the second call finds the file and
        // still returns true.
        assertTrue(createOrExistsFile(f));
        assertTrue(createOrExistsFile(f));
        // A path under a regular file cannot be created, so the result is false.
        assertFalse(createOrExistsFile(new File(f, "g")));
        try (FileOutputStream out = new FileOutputStream(f)) { out.write("hello".getBytes()); }
        assertEquals("hello", new String(readFileBytes(f)));
        // A directory yields null rather than bytes.
        assertNull(readFileBytes(dir));
        byte[] buf = new byte[6];
        // The 5-byte file fills only part of the 6-byte buffer; the last byte stays 0 and no
        // exception is thrown.
        readFully(f, buf, 6);
        assertEquals("hello\0", new String(buf));
        // Deletes d together with e and f.txt inside it.
        deleteFileQuietly(dir.getParentFile());
        assertFalse(dir.getParentFile().exists());
        closeQuietly(() -> { throw new IOException(); });

        // A "%" not followed by two hex digits is kept as is, while + and %20 both become spaces.
        assertEquals("100% a+b c", decodeUrl("100% a+b%20c"));
        assertEquals("title", lowerCaseTrimmed("  TITLE \n"));
        // Blank first and last lines are dropped, the margin up to "|" is stripped, and a line
        // with no "|", such as c, is kept unchanged.
        assertEquals("a\n  b\nc", U.trimMargin("\n  |a\n  |  b\nc\n  "));
        Map<String, Integer> m = new LinkedHashMap<>();
        m.put("a", 1);
        m.put("b", null);
        assertEquals("{a=1, b=null}", U.mapToString(m));
        // null sorts before any non-null value.
        assertEquals(-1, U.compareValues(null, "a"));
        StringBuilder sb = new StringBuilder();
        U.appendElement(sb, 'c', null);
        U.appendElement(sb, 12, null);
        U.appendElement(sb, null, null);
        assertEquals("c12null", sb.toString());
    }

    // Job 5
    @Test
    public void aesHelpers() throws Exception {
        // A trailing odd digit is dropped, and "ff" becomes the signed byte -1.
        assertArrayEquals(new byte[] {10, -1}, U.hexToBytes("0aff1"));
        // The key is trimmed, then padded with '0' up to 16 characters or cut down to 16.
        assertEquals("abc0000000000000", U.padKey(" abc "));
        assertEquals("0123456789abcdef", U.padKey("0123456789abcdefXYZ"));
        String key = "0123456789abcdef", iv = "iv-iv-iv-iv-iv-0";
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The round trip passes only if decryptBase64Aes uses this same fixed IV, since the call
        // receives no IV.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec("12645678ab345678".getBytes()));
        String b64 = Base64.encodeToString(c.doFinal("秘密 text".getBytes("UTF-8")), Base64.NO_WRAP);
        assertEquals("秘密 text", U.decryptBase64Aes(b64, key));
        // A key that is too short or wrong gives an empty string rather than an exception.
        assertEquals("", U.decryptBase64Aes(b64, "short"));
        assertEquals("", U.decryptBase64Aes(b64, "fedcba9876543210"));
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        StringBuilder hex = new StringBuilder();
        for (byte b : c.doFinal("plain".getBytes())) hex.append(String.format("%02x", b));
        // decryptAes takes hex ciphertext and the IV explicitly.
        assertEquals("plain", U.decryptAes(hex.toString(), key, iv));
        // A bad key gives null here, unlike the empty string from decryptBase64Aes.
        assertNull(U.decryptAes(hex.toString(), "bad key", iv));
    }

    // Job 6
    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    public void device() {
        Activity a = Robolectric.setupActivity(Activity.class);
        // At mdpi a dp equals a px, so the screen is 1920 × 1080 px at 160 dpi: sqrt(1920² +
        // 1080²) ≈ 2202.9 px, and 2202.9 / 160 ≈ 13.77 inches.
        assertEquals(13.77, U.getScreenDiagonal(a), 0.01);
        // With density 1, 10.9 is truncated to 10, not rounded to 11.
        assertEquals(10, U.dpToPx(a, 10.9f));
        UiModeManager ui = (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);
        // 4 is Configuration.UI_MODE_TYPE_TELEVISION; 1 below is UI_MODE_TYPE_NORMAL.
        shadowOf(ui).setCurrentModeType(4);
        assertTrue(AppUtils.isTelevision(app));
        shadowOf(ui).setCurrentModeType(1);
        assertTrue(AppUtils.isTelevision(app)); // cached
        U.setTelevisionCache(null);
        assertFalse(AppUtils.isTelevision(app));
        U.setTelevisionCache(null);
        // After the cache is cleared, phone type 0 (PHONE_TYPE_NONE) makes a device in normal UI
        // mode count as a television.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(0);
        assertTrue(AppUtils.isTelevision(app));

        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Read permission alone is not enough for STORAGE; the write permission is needed too.
        assertFalse(isGranted("STORAGE"));
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET");
        assertTrue(isGranted("STORAGE", "android.permission.INTERNET"));
        // A bare CAMERA gives false even though android.permission.CAMERA was granted above.
        assertFalse(isGranted("CAMERA"));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        DisplayCutoutUtils.enableCutoutMode(lp);
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        assertEquals(1, lp.layoutInDisplayCutoutMode);
        View v = new View(app);
        v.setId(42);
        assertSame(v, DisplayCutoutUtils.requireView(42, v));
        assertEquals(Locale.FRENCH, LocaleCompat.getFirstLocale(LocaleCompat.createLocaleList(new Locale[] {Locale.FRENCH})));
        DateTimeFormatterBuilder b = ViewUtils.appendCloseBracket(ViewUtils.appendOpenBracket(new DateTimeFormatterBuilder()));
        // The formatter holds only the two literal brackets, so any date prints as "[]".
        assertEquals("[]", b.toFormatter().format(java.time.LocalDate.now()));
    }
}
