/*
 * Provides shared top-level helpers for several areas: layout-node collision checks with cached
 * and tiled bitmap rendering, precondition checks, file reading and deletion, URL text handling,
 * manifest-aware permission checks, coroutine-style completion registration, and encrypted
 * key-value reads and writes. Encrypted storage runs through the lateinit `crypto` and `fastKV`,
 * so both must be assigned before any build* or list writer is called. Each value is encrypted
 * with an Entity built from its own key, so a read must use the same key as the write. A failed
 * decryption removes the entry and returns the default. Bitmap allocation is serialized on one
 * private lock, and buildNodeCache reuses a holder's bitmap whenever the new paint size fits
 * inside it.
 */
@file:JvmName("CoreUtils")

package com.lorretec

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import androidx.core.content.ContextCompat
import com.facebook.crypto.Crypto
import com.facebook.crypto.Entity
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

/**
 * Volatile so that a write from one thread is visible to reads on other threads without extra
 * locking.
 */
@Volatile
@JvmField
var initialized = false

@JvmField
var registry: Registry? = null

/**
 * Must be assigned before any encrypt or decrypt helper runs; reading it earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var crypto: Crypto

/**
 * Backing byte store for every encrypted entry, keyed by the same string that builds the entry's
 * Entity.
 */
lateinit var fastKV: KvStore

@JvmField
val LOWER_LETTERS = arrayOf(
    "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o",
    "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"
)

@JvmField
val UPPER_LETTERS = arrayOf(
    "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
    "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
)

/**
 * isGranted maps the group name "CALENDAR" to this array; each group array below is used the same
 * way under its own name.
 */
@JvmField
val CALENDAR_PERMISSIONS = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")

@JvmField
val CAMERA_PERMISSIONS = arrayOf("android.permission.CAMERA")

@JvmField
val CONTACTS_PERMISSIONS = arrayOf(
    "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
    "android.permission.GET_ACCOUNTS"
)

@JvmField
val LOCATION_PERMISSIONS = arrayOf(
    "android.permission.ACCESS_FINE_LOCATION",
    "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"
)

@JvmField
val MICROPHONE_PERMISSIONS = arrayOf("android.permission.RECORD_AUDIO")

@JvmField
val PHONE_PERMISSIONS = arrayOf(
    "android.permission.READ_PHONE_STATE",
    "android.permission.READ_PHONE_NUMBERS", "android.permission.CALL_PHONE",
    "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
    "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP",
    "android.permission.PROCESS_OUTGOING_CALLS", "android.permission.ANSWER_PHONE_CALLS"
)

/**
 * Same as PHONE_PERMISSIONS without ANSWER_PHONE_CALLS; isGranted picks this list below API 26
 * (O).
 */
@JvmField
val PHONE_PERMISSIONS_PRE_O = arrayOf(
    "android.permission.READ_PHONE_STATE",
    "android.permission.READ_PHONE_NUMBERS", "android.permission.CALL_PHONE",
    "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
    "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.USE_SIP",
    "android.permission.PROCESS_OUTGOING_CALLS"
)

@JvmField
val SENSORS_PERMISSIONS = arrayOf("android.permission.BODY_SENSORS")

@JvmField
val SMS_PERMISSIONS = arrayOf(
    "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS",
    "android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"
)

@JvmField
val STORAGE_PERMISSIONS = arrayOf(
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE"
)

@JvmField
val ACTIVITY_RECOGNITION_PERMISSIONS = arrayOf("android.permission.ACTIVITY_RECOGNITION")

/**
 * Shared monitor for createBitmap, so only one thread at a time allocates a bitmap through it.
 */
private val bitmapLock = Any()

fun HasOverlap(
    state: ChildState,
    node1: LayoutNode,
    node2: LayoutNode,
    transitionDuration: Long
): Boolean {
    // Both rectangles are taken with the same duration argument; a null from either node means no
    // overlap.
    val bounds1 = node1.getRect(state, transitionDuration)
    val bounds2 = node2.getRect(state, transitionDuration)

    if (bounds1 == null || bounds2 == null) return false

    // Only nodes of the same type are compared; differing types never overlap.
    val k1 = node1.getType()
    val k2 = node2.getType()
    if (k1 != k2) return false

    // Type 1 overlaps when the second node's index-0 value is below the first's index-2 value, and
    // type 6 when the second's index-2 value exceeds the first's index-0 value; e.g. type 1 with
    // bounds1[2]=100 and bounds2[0]=80 gives true.
    return when (k1) {
        1 -> bounds2[0] < bounds1[2]
        6 -> bounds2[2] > bounds1[0]
        else -> false
    }
}

// Decides whether two nodes of the same kind collide within the given time window.
fun CanMerge(
    state: ChildState,
    prev: LayoutNode,
    curr: LayoutNode,
    timeWindow: Long,
    transDur: Long
): Boolean {
    // Differing kinds, or a previous node that is not shown, never merge.
    val kind = prev.getType()
    if (kind != curr.getType()) return false
    if (!prev.isShown()) return false

    // delta is curr's time minus prev's; zero or negative counts as a collision at once, e.g. both
    // nodes at time 500.
    val delta = curr.time() - prev.time()
    if (delta <= 0L) return true

    // Inside the window with neither node locked, kinds 4 and 5 collide with no geometry test;
    // e.g. window 3000 and delta 1200 with kind 1 leaves HasOverlap to decide.
    if (abs(delta) < timeWindow && !prev.isLocked() && !curr.isLocked()) {
        // kinds 4 and 5 always collide
        if (kind != 5 && kind != 4) {
            // The second test passes prev's time plus its transition offset as the duration
            // argument, so an overlap at either moment counts.
            return HasOverlap(state, prev, curr, transDur) ||
                HasOverlap(state, prev, curr, prev.time() + prev.transition.offset)
        }
        return true
    }

    // Outside the window, or with either node locked, there is no collision.
    return false
}

fun buildNodeCache(node: LayoutNode, state: ChildState, cache: NodeCache?): NodeCache {
    // The caller's cache is filled in place when given; otherwise a new NodeCache is created and
    // returned.
    val result = cache ?: NodeCache()
    // Paint size is rounded up so fractional sizes still fit, e.g. 10.2 becomes 11.
    val width = ceil(node.paintWidth.toDouble()).toInt()
    val height = ceil(node.paintHeight.toDouble()).toInt()
    val density = state.density
    val holder = result.holder
    val reusable = holder.bitmap
    // When the new size fits the existing bitmap, that bitmap is kept and cleared to transparent,
    // and its old tile array is released so stale tiles are not drawn.
    if (width <= holder.width && height <= holder.height && reusable != null) {
        reusable.eraseColor(Color.TRANSPARENT)
        holder.canvas.setBitmap(holder.bitmap)
        holder.recycleBitmapArray()
    } else {
        if (holder.bitmap != null) {
            // Under the holder's monitor the reference and sizes are cleared before the old bitmap
            // is recycled.
            synchronized(holder) {
                val old = holder.bitmap
                holder.bitmap = null
                holder.height = 0
                holder.width = 0
                old?.recycle()
                holder.recycleBitmapArray()
            }
        }
        // These sizes are what the reuse test above compares on the next call.
        holder.width = width
        holder.height = height
        val bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888)
        holder.bitmap = bitmap
        // Density is applied only when positive; zero leaves the bitmap's default.
        if (density > 0) {
            holder.density = density
            bitmap.density = density
        }
        val canvas = holder.canvas
        // The canvas is created once and later only retargeted to the new bitmap.
        if (canvas == null) {
            holder.canvas = Canvas(holder.bitmap).also { it.density = density }
        } else {
            canvas.setBitmap(holder.bitmap)
        }
    }
    val cached = holder.bitmap
    val rowBytes = cached.rowBytes
    // size is the byte count of the whole bitmap, e.g. 100 rows with rowBytes of 400 give 40000.
    result.size = cached.height * rowBytes

    // The node is drawn at origin 0,0 through the holder returned by get(); a null holder skips
    // both drawing and tiling.
    val drawHolder = result.get()
    if (drawHolder != null) {
        state.drawNode(node, drawHolder.canvas, 0.0f, 0.0f, true)
        if (state.hardwareAccelerated) {
            // split oversized bitmaps into tiles that fit the display and cache limits
            val displayWidth = state.width
            val displayHeight = state.height
            val maxCacheWidth = state.maxCacheWidth
            val maxCacheHeight = state.maxCacheHeight
            // Old tiles are released first, so a bitmap that now fits the cache limits ends with
            // no tile array.
            drawHolder.recycleBitmapArray()
            if (drawHolder.width > 0 && drawHolder.height > 0 && drawHolder.bitmap != null &&
                (drawHolder.width > maxCacheWidth || drawHolder.height > maxCacheHeight)
            ) {
                // Tile size is capped by both the cache limits and the display size.
                val pieceMaxWidth = min(maxCacheWidth, displayWidth)
                val pieceMaxHeight = min(maxCacheHeight, displayHeight)
                val fullWidth = drawHolder.width
                // Columns and rows are ceiling divisions: width 2500 with a maximum of 1080 gives
                // 2 + 1 = 3 columns and a tile width of 2500 / 3 = 833.
                val cols = fullWidth / pieceMaxWidth + (if (fullWidth % pieceMaxWidth == 0) 0 else 1)
                val fullHeight = drawHolder.height
                val rows = fullHeight / pieceMaxHeight + (if (fullHeight % pieceMaxHeight == 0) 0 else 1)
                val pieceWidth = fullWidth / cols
                val pieceHeight = fullHeight / rows
                val pieces = Array(rows) { arrayOfNulls<Bitmap>(cols) }
                // A canvas is needed to copy into each tile, so one is created if missing and
                // given the holder's density when positive.
                if (drawHolder.canvas == null) {
                    val canvas = Canvas()
                    drawHolder.canvas = canvas
                    val holderDensity = drawHolder.density
                    if (holderDensity > 0) {
                        canvas.density = holderDensity
                    }
                }
                val src = Rect()
                val dst = Rect()
                // Each tile receives the region at left = col * pieceWidth and top = row *
                // pieceHeight of the full bitmap, drawn into a new bitmap of tile size.
                for (row in 0 until rows) {
                    for (col in 0 until cols) {
                        val piece = createBitmap(pieceWidth, pieceHeight, Bitmap.Config.ARGB_8888)
                        pieces[row][col] = piece
                        val pieceDensity = drawHolder.density
                        if (pieceDensity > 0) {
                            piece.density = pieceDensity
                        }
                        drawHolder.canvas.setBitmap(piece)
                        val left = col * pieceWidth
                        val top = row * pieceHeight
                        src.set(left, top, left + pieceWidth, top + pieceHeight)
                        dst.set(0, 0, piece.width, piece.height)
                        drawHolder.canvas.drawBitmap(drawHolder.bitmap, src, dst, null)
                    }
                }
                // The canvas is pointed back at the full bitmap so later drawing through it lands
                // there, and the rows-by-cols grid is stored on the holder.
                drawHolder.canvas.setBitmap(drawHolder.bitmap)
                drawHolder.bitmapArray = pieces
            }
        }
    }
    return result
}

fun setNodeText(node: LayoutNode, text: String) {
    // Leading and trailing characters up to and including space are trimmed, so control characters
    // go too.
    node.text = text.trim { it <= ' ' }
    // "/n" marks a line break inside the text
    if (!TextUtils.isEmpty(text) && text.contains("/n")) {
        val lines = node.text.toString().split("/n").toTypedArray()
        if (lines.size > 1) {
            node.lines = lines
        }
    }
}

fun isSameText(first: LayoutNode, second: LayoutNode): Boolean {
    if (first === second) return false
    val text = first.text
    val otherText = second.text
    // The same reference, including both null, counts as equal; otherwise a non-null text is
    // compared with equals.
    if (text === otherText) return true
    return text != null && text == otherText
}

fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
    // Only the two alpha-bearing configs request alpha. API 26 and later pass that flag; older
    // versions use the three-argument overload.
    val hasAlpha = config == Bitmap.Config.ARGB_4444 || config == Bitmap.Config.ARGB_8888
    synchronized(bitmapLock) {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap.createBitmap(width, height, config, hasAlpha)
        } else {
            Bitmap.createBitmap(width, height, config)
        }
    }
}

// ==================== Assert ====================
fun CheckArgument(errorMessageTemplate: String, arg: Int, expression: Boolean) {
    // The template is formatted with arg only on failure, so a passing check builds no string.
    if (!expression) {
        throw IllegalArgumentException(TextFormat.format(errorMessageTemplate, arg))
    }
}

fun CheckArgument(errorMessageTemplate: String, arg: Long, expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException(TextFormat.format(errorMessageTemplate, arg))
    }
}

fun checkArgument(expression: Boolean, message: String?) {
    if (!expression) {
        throw IllegalArgumentException(message)
    }
}

/**
 * Same check as the overload above, with the parameters in reverse order.
 */
fun checkArgument(message: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException(message)
    }
}

fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

fun checkNotNull(reference: Any?) {
    if (reference == null) {
        throw NullPointerException("Argument must not be null")
    }
}

fun CheckNotNullWithMessage(reference: Any?, errorMessage: String?) {
    if (reference == null) {
        throw NullPointerException(errorMessage)
    }
}

fun CheckIndex(index: Int, size: Int) {
    // index equal to size is accepted, so this validates a position such as an insertion point;
    // e.g. size 3 allows 0 through 3.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(outOfRangeMessage(index, size, "index"))
    }
}

fun checkState(arg: Any?, errorMessageTemplate: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalStateException(TextFormat.format(errorMessageTemplate, arg))
    }
}

fun checkState(expression: Boolean, message: String?) {
    if (!expression) {
        throw IllegalStateException(message)
    }
}

fun checkElementIndex(index: Int, size: Int) {
    // The index must be strictly below size, e.g. size 3 allows 0 through 2.
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException(prepareErrorElementMsg(index, size))
    }
}

/** Returns an element message for `index` in `size` */
private fun prepareErrorElementMsg(index: Int, size: Int): String {
    // A negative size throws here while the message is built, so the caller sees
    // IllegalArgumentException rather than IndexOutOfBoundsException.
    return if (index < 0) {
        TextFormat.format("%s (%s) must not be negative", "index", index)
    } else if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    } else { // index >= size
        TextFormat.format("%s (%s) must be less than size (%s)", "index", index, size)
    }
}

fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // Valid ranges satisfy 0 <= start <= end <= size; e.g. start 2, end 1, size 5 fails and
    // reports that end is less than start.
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(badPositionIndexes(start, end, size))
    }
}

private fun badPositionIndexes(start: Int, end: Int, size: Int): String {
    // The message blames the first bad value: start is checked before end, and the ordering
    // message is used only when both lie within 0 through size.
    return if (start < 0 || start > size) {
        outOfRangeMessage(start, size, "start index")
    } else if (end < 0 || end > size) {
        outOfRangeMessage(end, size, "end index")
    } else {
        TextFormat.format("end index (%s) must not be less than start index (%s)", end, start)
    }
}

fun outOfRangeMessage(index: Int, size: Int, desc: String): String {
    // Shared by CheckIndex and badPositionIndexes. The last branch is reached only after the
    // caller has found the value out of range with a non-negative size.
    return if (index < 0) {
        TextFormat.format("%s (%s) must not be negative", desc, index)
    } else if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    } else { // index > size
        TextFormat.format("%s (%s) must not be greater than size (%s)", desc, index, size)
    }
}

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

// ==================== files ====================
fun deleteFileQuietly(file: File) {
    // Any Throwable is swallowed, so callers get no signal about whether deletion succeeded.
    try {
        if (file.exists()) {
            deleteFileRecursively(file)
        }
    } catch (ignore: Throwable) {
    }
}

fun deleteFileRecursively(file: File) {
    // Children are deleted depth-first before their directory, since only an empty directory can
    // be deleted. A null listFiles skips the children, and the directory's own delete then returns
    // false, which is ignored.
    if (file.isDirectory) {
        val files = file.listFiles()
        if (files != null) {
            for (child in files) {
                deleteFileRecursively(child)
            }
        }
    }
    file.delete()
}

@Throws(IOException::class)
fun readFileBytes(file: File): ByteArray? {
    // Missing paths and directories give null rather than an exception.
    if (!file.isFile) {
        return null
    }
    val length = file.length()
    // Lengths that need more than 32 bits are rejected before the array is allocated.
    if (length shr 32 != 0L) {
        throw IllegalArgumentException("file too large, path:" + file.path)
    }
    val size = length.toInt()
    val bytes = ByteArray(size)
    // If the file shrinks during the read, readFully stops at end of file and the rest of the
    // array stays zero.
    readFully(file, bytes, size)
    return bytes
}

@Throws(IOException::class)
fun readFully(file: File, buffer: ByteArray, length: Int) {
    val input = RandomAccessFile(file, "r")
    // The loop is needed because one read may return fewer bytes than asked; a negative result
    // means end of file.
    var offset = 0
    while (offset < length) {
        val read = try {
            input.read(buffer, offset, length - offset)
        } catch (e: Throwable) {
            // The file is closed before the error is rethrown, so the handle is closed on both the
            // normal and the failing path.
            closeQuietly(input)
            throw e
        }
        if (read < 0) {
            break
        }
        offset += read
    }
    closeQuietly(input)
}

@Throws(IOException::class)
fun createOrExistsFile(file: File): Boolean {
    // An existing regular file counts as success and is left untouched.
    if (file.isFile) {
        return true
    }
    val parentFile = file.parentFile
    // Returns false when there is no parent, when the parent directory can't be created, or when
    // createNewFile finds something already at the path, such as a directory.
    return !(parentFile == null || !parentFile.isDirectory && !parentFile.mkdirs() || !file.createNewFile())
}

fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (ignore: Throwable) {
        }
    }
}

// ==================== text ====================
fun decodeUrl(s: String?): String {
    // Null and empty input both give an empty string.
    if (s == null || s.isEmpty()) {
        return ""
    }
    // E.g. "50%+off" becomes "50%25%2Boff" and decodes back to "50%+off", instead of failing on
    // the bare % or turning + into a space.
    return try {
        // escape stray '%' and keep literal '+' before decoding
        URLDecoder.decode(
            s.replace(Regex("%(?![0-9a-fA-F]{2})"), "%25").replace(Regex("\\+"), "%2B"),
            "UTF-8"
        )
    } catch (e: UnsupportedEncodingException) {
        // UTF-8 is a required charset on the JVM, so this path is treated as impossible.
        throw AssertionError(e)
    }
}

fun lowerCaseOrEmpty(s: String?): String {
    // Locale.ENGLISH keeps lowercasing independent of the device locale, e.g. "I" becomes "i" even
    // on a Turkish-locale device.
    return s?.lowercase(Locale.ENGLISH) ?: ""
}

fun lowerCaseTrimmed(s: String?): String {
    // Trimming happens after lowercasing and removes characters up to and including space.
    return lowerCaseOrEmpty(s).trim { it <= ' ' }
}

// ==================== permissions ====================
fun isGranted(vararg permissions: String?): Boolean {
    // granted holds declared manifest permissions that still need a runtime check; denied holds
    // the requested names that have no declared member.
    val granted = ArrayList<String>()
    val denied = ArrayList<String?>()
    val packageName = AppUtils.getApp().packageName
    val packageManager = AppUtils.getApp().packageManager
    // requested is the manifest's declared list; when the package info is missing, the list is
    // empty and every request counts as undeclared.
    val requested: List<String> = try {
        val requestedPermissions =
            packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        if (requestedPermissions == null) Collections.emptyList() else Arrays.asList(*requestedPermissions)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        Collections.emptyList()
    }
    for (permission in permissions) {
        // Group names expand to their arrays, any other string is treated as one permission name,
        // and null expands to nothing, so a null always lands in denied.
        val group: Array<String> = if (permission == null) {
            arrayOf()
        } else {
            when (permission) {
                "LOCATION" -> LOCATION_PERMISSIONS
                "SENSORS" -> SENSORS_PERMISSIONS
                "STORAGE" -> STORAGE_PERMISSIONS
                "SMS" -> SMS_PERMISSIONS
                "PHONE" -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) PHONE_PERMISSIONS_PRE_O else PHONE_PERMISSIONS
                "ACTIVITY_RECOGNITION" -> ACTIVITY_RECOGNITION_PERMISSIONS
                "CONTACTS" -> CONTACTS_PERMISSIONS
                "CALENDAR" -> CALENDAR_PERMISSIONS
                "MICROPHONE" -> MICROPHONE_PERMISSIONS
                "CAMERA" -> CAMERA_PERMISSIONS
                else -> arrayOf(permission)
            }
        }
        var declared = false
        // A group counts as declared if any member is in the manifest. Only declared members are
        // checked later, so undeclared members of a partly declared group are skipped.
        for (item in group) {
            if (requested.contains(item)) {
                granted.add(item)
                declared = true
            }
        }
        if (!declared) {
            denied.add(permission)
            Log.e("PermissionUtils", "U should add the permission of $permission in manifest.")
        }
    }
    val pair = Pair.create(granted, denied)
    // Any undeclared request fails the whole check before runtime grants are queried.
    if (!pair.second.isEmpty()) {
        return false
    }
    for (item in pair.first) {
        // Below API 23 (M), permissions are granted at install time, so only the manifest check
        // applies there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(AppUtils.getApp(), item) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
    }
    return true
}

fun isAtLeastM(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

fun isAtLeastQ(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

fun isAtLeastR(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}

fun isAtLeastS(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}

fun isAtLeastO(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

// ==================== collections ====================
fun countedSetEquals(set: CountedSet<*>, other: Any?): Boolean {
    if (other === set) {
        return true
    }
    if (other is CountedSet<*>) {
        // Sizes and distinct-entry counts must match first, then each of other's entries must have
        // the same count in set; e.g. {a×2, b×1} versus {a×1, b×2} matches in size, but count(a) 2
        // ≠ 1 gives false.
        if (set.size == other.size && set.entrySet().size == other.entrySet().size) {
            for (entry in other.entrySet()) {
                if (set.count(entry.element) != entry.count) {
                    return false
                }
            }
            return true
        }
    }
    return false
}

val <T> List<T>.lastIndex1: Int
    get() = size - 1

fun <T> mutableListFrom(vararg elements: T): ArrayList<T> {
    // An empty vararg gives a fresh empty ArrayList; otherwise the elements are wrapped in
    // ArrayBackedCollection and passed to the ArrayList constructor.
    return if (elements.size == 0) ArrayList() else ArrayList(ArrayBackedCollection(elements, true))
}

fun <T> singletonListOf(element: T): List<T> {
    // The list is immutable; add or set throws UnsupportedOperationException.
    return Collections.singletonList(element)
}

fun ReflectedClass.toObjectType(): Class<*> {
    // The receiver must be a JavaClassContainer, otherwise the cast throws ClassCastException. A
    // primitive class maps to its wrapper, e.g. int to Integer, and non-primitive classes come
    // back unchanged.
    val clazz = (this as JavaClassContainer).toJavaClass()
    if (!clazz.isPrimitive) {
        return clazz
    }
    return when (clazz.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.java
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> clazz
    }
}

// ==================== coroutines ====================
fun getContextElement(element: TaskContextElement, key: TaskContextKey): TaskContextElement? {
    // The element is returned only when its key matches, otherwise null.
    return if (element.key != key) null else element
}

fun minusContextKey(element: TaskContextElement, key: TaskContextKey): CoroutineCtx {
    // Removing the element's own key leaves the empty context; any other key leaves the element
    // unchanged.
    return if (element.key == key) EmptyContext.INSTANCE else element
}

fun recoverResult(state: Any?): Any? {
    // A FailedState becomes a failure outcome built from its cause; any other state, including
    // null, is wrapped as a success value.
    return if (state is FailedState) {
        Outcome.of(AppUtils.createFailure(state.cause))
    } else {
        Outcome.of(state)
    }
}

fun startCancellable(block: SuspendCall, receiver: Any?, completion: ContinuationHandle) {
    // A throw during creation, interception or the first resume with Unit is sent to completion as
    // a failure instead of propagating to the caller.
    try {
        val continuation = CoroutineStarts.intercepted(CoroutineStarts.createUnintercepted(block, receiver, completion))
        CancellableDispatch.resumeCancellableWith(Outcome.of(Unit), continuation)
    } catch (e: Throwable) {
        completion.resumeWith(Outcome.of(AppUtils.createFailure(e)))
    }
}

// Bit 0 of mask resets onCancelling, bit 1 invokes the handler at once when already completed.
fun invokeOnCompletion(job: TaskJob, onCancelling: Boolean, handler: CompletionNode, mask: Int): Disposable {
    // Bit 0 forces a plain completion handler even when onCancelling was requested; e.g. mask 3
    // clears cancelling and also asks for an immediate call.
    var cancelling = onCancelling
    if ((mask and 1) != 0) {
        cancelling = false
    }
    val invokeImmediately = (mask and 2) != 0
    val impl = job as TaskJobImpl
    // The node is built at most once and reused across retries of the state loop.
    var nodeCache: CompletionNode? = null
    // Lock-free loop: read the state, attempt one CAS transition, and read the state again on
    // contention.
    while (true) {
        val state = impl.currentState()
        if (state is EmptyState) {
            // An active empty state is replaced by the single node itself.
            if (state.isActive) {
                val node = nodeCache ?: impl.makeNode(handler, cancelling).also { nodeCache = it }
                val updater = TaskJobImpl.STATE_UPDATER
                var swapped: Boolean
                while (true) {
                    // Spins only while the state is unchanged; if another thread swapped it, the
                    // outer loop reads the state again.
                    if (updater.compareAndSet(impl, state, node)) {
                        swapped = true
                        break
                    }
                    if (updater.get(impl) !== state) {
                        swapped = false
                        break
                    }
                }
                if (swapped) {
                    return node
                }
                continue
            }
            // Otherwise the empty state is replaced by an empty chain wrapped as inactive, and the
            // loop retries so the handler can be appended to that chain.
            val list = NodeChain()
            var update: Any = list
            if (!state.isActive) {
                update = InactiveNodeChain(list)
            }
            val updater = TaskJobImpl.STATE_UPDATER
            while (!updater.compareAndSet(impl, state, update) && updater.get(impl) === state) {
                // retry until the swap succeeds or another thread changed the state
            }
            continue
        }
        // A state that is no longer incomplete means the job has finished. The handler runs now
        // only when bit 1 is set, with the failure cause or null, and nothing is registered.
        if (state !is IncompleteState) {
            if (invokeImmediately) {
                val failed = state as? FailedState
                handler.invoke(failed?.cause)
            }
            return NonDisposableHandle.INSTANCE
        }
        val list = state.nodeList()
        // A single-node state is promoted to a list so a second handler can be appended.
        if (list == null) {
            impl.promoteSingleToNodeList(state as CompletionNode)
            continue
        }
        var handle: Disposable = NonDisposableHandle.INSTANCE
        var rootCause: Throwable? = null
        // For a cancelling handler on a finishing job, the root cause is read and acted on while
        // holding the state's monitor.
        if (cancelling && state is FinishingState) {
            var retry = false
            synchronized(state) {
                rootCause = state.rootCause()
                // The node is still added when there is no root cause yet, or when it is a child
                // node and the job is not completing; with a root cause, it becomes the returned
                // handle.
                if (rootCause == null || handler is ChildNode && !state.isCompleting()) {
                    val node = nodeCache ?: impl.makeNode(handler, cancelling).also { nodeCache = it }
                    // addLastAtomic fails when the state has moved on, and the loop then starts
                    // over.
                    if (!impl.addLastAtomic(state, list, node)) {
                        retry = true
                    } else {
                        if (rootCause == null) {
                            return node
                        }
                        handle = node
                    }
                }
            }
            if (retry) {
                continue
            }
        }
        // When the job already has a root cause, the handler gets that cause at once if bit 1 is
        // set. The returned handle is either the added node or a non-disposable one.
        if (rootCause != null) {
            if (invokeImmediately) {
                handler.invoke(rootCause)
            }
            return handle
        }
        // In the normal case the node is appended to the list; a failed append means the state
        // changed, so the loop retries.
        val node = nodeCache ?: impl.makeNode(handler, cancelling).also { nodeCache = it }
        if (impl.addLastAtomic(state, list, node)) {
            return node
        }
    }
}

// ==================== encrypted storage ====================
fun buildReadBoolean(
    key: String,
    default: Boolean?
): Boolean {
    val readEntity = loadEncryptedPair(key)
    val entity = readEntity.component1()
    val encryptedData = readEntity.component2()

    // An empty read means no stored value, so the default is returned, or false when the default
    // is null.
    return if (encryptedData.isEmpty()) default ?: false
    else {
        try {
            val data = crypto.decrypt(encryptedData, entity)
            // The first four bytes are read as a big-endian int, and any nonzero value is true. A
            // short or null payload gives false, not the default.
            if (data == null || data.size < Int.SIZE_BYTES) {
                false
            } else {
                val buffer = ByteBuffer.wrap(data, 0, Int.SIZE_BYTES)
                val integer = buffer.getInt()
                integer != 0
            }
        } catch (ignore: Exception) {
            // A decrypt failure deletes the entry, so later reads return the default instead of
            // failing again.
            removeEntry(key)
            default ?: false
        }
    }
}

fun buildWriteBoolean(key: String, value: Boolean?) {
    val entity = Entity.create(key)
    // null is stored as 0, so it reads back as false rather than as the default.
    val flag = if (value != null) (if (value) 1 else 0) else 0
    val data = crypto.encrypt(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(flag).array(), entity)

    fastKV.writeBytes(key, data)
}

fun buildWriteString(
    key: String,
    value: String?
) {
    val entity = Entity.create(key)
    val cryptoInstance = crypto
    val data = if (value == null) {
        null
    } else {
        try {
            if (!StringChecks.isSpace("UTF-8")) {
                Charset.isSupported("UTF-8")
            }
            // The value is encoded as UTF-8; the platform default charset is used only if that
            // encoding throws.
            value.toByteArray(charset("UTF-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
            value.toByteArray()
        }
    }
    val encryptedData = cryptoInstance.encrypt(data, entity)
    fastKV.writeBytes(key, encryptedData)

    // After the write, when the store has no cipher key yet, the key saved in the preferences from
    // SecretPrefs.of is copied into the store.
    if (!fastKV.hasCipherKey()) {
        val cipherKey = SecretPrefs.of("crypto.KEY_256")
        val prefs = cipherKey.prefs

        fastKV.putString("cipher_key", prefs.getString("cipher_key", ""))
    }
}

fun buildReadString(
    key: String,
    default: String?
): String? {
    val readPair = loadEncryptedPair(key)
    val entity = readPair.component1()
    val encryptedData = readPair.component2()

    var value = default

    // With no stored bytes the default is returned unchanged.
    if (encryptedData.isEmpty()) {
        return value
    }
    try {
        val data = crypto.decrypt(encryptedData, entity)
        // A null decrypt result gives null even when a default was given.
        value = if (data == null) {
            null
        } else {
            try {
                val charsetName = if (StringChecks.isSpace("") || !Charset.isSupported("")) "UTF-8" else ""
                String(data, charset(charsetName))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                String(data)
            }
        }
    } catch (e: Exception) {
        // On failure the entry is removed and value still holds the default.
        removeEntry(key)
    }

    return value
}

fun buildReadInt(
    key: String,
    default: Int?
): Int {
    val readEntity = loadEncryptedPair(key)
    val entity = readEntity.component1()
    val encryptedData = readEntity.component2()
    if (encryptedData.isEmpty()) {
        return default ?: 0
    }

    return try {
        val data = crypto.decrypt(encryptedData, entity)
        // A short or null payload returns the fixed value -559038737 rather than the default.
        if (data == null || data.size < Int.SIZE_BYTES) {
            -559038737
        } else {
            val wrap = ByteBuffer.wrap(data, 0, Int.SIZE_BYTES)
            wrap.getInt()
        }
    } catch (e: Exception) {
        removeEntry(key)
        default ?: 0
    }
}

fun buildWriteInt(
    key: String,
    value: Int?
) {
    val entity = Entity.create(key)
    val cryptoInstance = crypto
    // null is written as 0, so it reads back as 0 rather than the default.
    val number = value ?: 0
    val data = cryptoInstance.encrypt(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(number).array(), entity)
    fastKV.writeBytes(key, data)
}

fun buildReadLong(key: String, default: Long?): Long {
    val readEntity = loadEncryptedPair(key)
    val entity = readEntity.component1()
    val encryptedData = readEntity.component2()

    return if (encryptedData.isEmpty()) default ?: 0L
    else {
        try {
            // The decrypted bytes fill an 8-byte buffer read back as a big-endian long, e.g. seven
            // zero bytes then 0x2A give 42. Fewer than eight bytes make getLong throw, which
            // removes the entry and returns the default.
            val data = crypto.decrypt(encryptedData, entity)
            val buffer = ByteBuffer.allocate(Long.SIZE_BYTES)
            buffer.put(data, 0, data.size)
            buffer.flip()
            buffer.getLong()
        } catch (e: Exception) {
            removeEntry(key)
            default ?: 0L
        }
    }
}

fun loadEncryptedPair(key: String): EncryptedPair<Entity, ByteArray> {
    // Pairs the key's Entity with its stored bytes; each read helper above treats an empty array
    // as a missing value.
    val entity = Entity.create(key)
    val encryptedData = fastKV.readBytes(key, KvStore.DEFAULT_FLAGS)
    return EncryptedPair(entity, encryptedData)
}

fun removeEntry(key: String) {
    fastKV.remove(key)
}

fun writeStringList(
    key: String,
    formList: List<Any?>?
) {
    // The list is serialized to JSON and stored as an encrypted string under key, so
    // buildReadString returns the JSON text.
    buildWriteString(key = key, value = JsonUtils.toJson(formList))
}

fun writeSingletonList(
    formData: Any?,
    key: String
) {
    // Any single object takes the same path: JSON text stored as an encrypted string.
    buildWriteString(key = key, value = JsonUtils.toJson(formData))
}
