/*
 * Static helpers gathered in one companion object: AES decryption of hex or Base64 text, a
 * key-value cache that stores Java-serialized objects through the cache DAO, device and display
 * queries, subtitle loading, array conversion, and small type and null checks. Subtitle text from
 * a local file or an HTTP response is decoded with a detected charset and re-encoded.
 * parseSubtitle then picks a parser from the file extension. saveCache and deleteCache go through
 * serialize, and readCacheObject reverses it with an ObjectInputStream. The mutable state is
 * density and isTelevisionCache. Each is filled the first time it is needed and is never reset by
 * the code here.
 */
package com.lorretec

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.widget.Toast
import com.github.tvbox.osc.base.App
import com.github.tvbox.osc.cache.Cache
import com.google.gson.reflect.TypeToken
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.charset.Charset
import java.security.spec.AlgorithmParameterSpec
import java.util.Arrays
import java.util.IdentityHashMap
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.pow
import kotlin.math.sqrt
import okhttp3.Response
import org.jsoup.nodes.Element
import org.jsoup.select.Elements
import org.jsoup.select.NodeTraversor
import org.jsoup.select.QueryParser

/**
 * Subclasses bind data through withData and supply format, scale and decode operations that return
 * a ProcessingState. All shared logic sits in the companion, so none of it needs an instance.
 */
abstract class AppUtils {

    abstract fun withData(data: Any?): AppUtils
    abstract fun getFormat(): String
    abstract fun getScale(): Float
    abstract fun getEncoder(): ProcessingState
    abstract fun decodeBytes(data: ByteArray, length: Int): ProcessingState

    abstract fun reset()


    companion object {
        const val DEFAULT_MODE = 0
        // A shared zero-length array, returned by toObjectArray for empty collections. Because it
        // has no slots, handing the same instance to every caller cannot leak writes between them.
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        // A value of 0 means the density has not been read yet. dpToPx fills it from the first
        // context it gets and reuses it afterwards, so later density changes are not picked up.
        var density: Float = 0f
        // Null until isTelevision first runs. After that it holds the first answer, which is true
        // if detection threw.
        var isTelevisionCache: Boolean? = null


        // An object marked MappedMarker but not MutableListMarker is rejected before the cast, so
        // a read-only mapped list cannot pass as mutable. Anything else is cast to List, and null
        // passes through unchanged.
        fun asMutableList(`object`: Any?): List<*>? {
            if (`object` is MappedMarker) {
                if (`object` !is MutableListMarker) {
                    throwClassCast(`object`, "kotlin.collections.MutableList")
                }
            }
            try {
                return `object` as List<*>?
            } catch (e: ClassCastException) {
                // The stack trace is trimmed to the caller's frames before the same exception is
                // rethrown.
                LangUtils.sanitizeStackTrace(AppUtils::class.java.name, e)
                throw e
            }
        }

        // Each pair of hex digits becomes one byte. For example, "7fff" gives 0x7f, then 255 from
        // Integer.valueOf, which toByte wraps to -1. An odd trailing digit is ignored, and a
        // non-hex pair throws NumberFormatException.
        fun hexToBytes(hexString: String): ByteArray {
            val len = hexString.length
            val bytes = ByteArray(len / 2)
            for (i in 0 until len / 2) {
                val byteStr = hexString.substring(i * 2, i * 2 + 2)
                val byteValue = Integer.valueOf(byteStr, 16).toByte()
                bytes[i] = byteValue
            }
            return bytes
        }

        // Characters at or below a space are trimmed, then the result is forced to exactly 16
        // characters. Longer keys are cut to their first 16 characters, and shorter ones are
        // right-padded with '0'. For example, " abc " becomes "abc" followed by 13 zeros.
        fun padKey(key: String): String {
            val keyLength = key.trim { it <= ' ' }.length
            return if (keyLength > 16) {
                key.trim { it <= ' ' }.substring(0, 16)
            } else if (keyLength == 16) {
                key.trim { it <= ' ' }
            } else {
                var paddedKey = key.trim { it <= ' ' }
                for (i in 0 until 16 - keyLength) {
                    paddedKey += "0"
                }
                paddedKey
            }
        }

        // Key and IV are taken as UTF-8 bytes, so the key must encode to a valid AES key length
        // and the IV to 16 bytes, or init throws. Any failure (bad hex, wrong lengths, bad
        // padding) is printed and turned into null.
        fun decryptAes(encryptedText: String, key: String, iv: String): String? {
            // 将十六进制的字符串转为字节数组
            return try {
                val encryptedBytes: ByteArray = hexToBytes(encryptedText)

                // 创建AES解密器
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val keySpec = SecretKeySpec(key.toByteArray(), "AES")
                val ivSpec = IvParameterSpec(iv.toByteArray())
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

                // 解密字节数组
                val decryptedBytes: ByteArray = cipher.doFinal(encryptedBytes)

                // 将解密后的字节数组转为字符串
                String(decryptedBytes)
            }catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Returns an empty string for empty input, for a key that is not exactly 16 characters,
        // and for any decryption failure. Callers cannot tell these cases from one another.
        fun decryptBase64Aes(encrypted: String, keyString: String): String {
            if (TextUtils.isEmpty(encrypted)) {
                return "";
            }

            // The check counts characters, not bytes. A 16-character key containing non-ASCII
            // characters encodes to more than 16 UTF-8 bytes, fails in init and also yields "".
            if (TextUtils.isEmpty(keyString) || keyString.length != 16) {
                return "";
            }

            val iv = "12645678ab345678"
            try {
                val keyBytes : ByteArray? = keyString.toByteArray(charset("UTF-8"))
                val key: SecretKey = SecretKeySpec(keyBytes, "AES")

                val ivSpec: AlgorithmParameterSpec = IvParameterSpec(iv.toByteArray(charset("UTF-8")))
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)

                // NO_WRAP decoding expects the Base64 text without line breaks.
                val pd: ByteArray? = Base64.decode(encrypted, Base64.NO_WRAP)
                return String(cipher.doFinal(pd), Charset.forName("UTF-8"))
            } catch (e: Exception) {}
            return "";
        }


        // Builds the same entity that saveCache would, keyed by saveKeyName, and hands it to the
        // DAO's delete.
        fun deleteCache(save: Any?, saveKeyName: String) {
            val cache = Cache()
            cache.key = saveKeyName
            cache.data = serialize(save)
            AppDataManager.get().cacheDao.delete(cache)
        }



        // If serialization fails, serialize returns an empty byte array, and that empty array is
        // what gets stored under the key.
        fun saveCache(save: Any?, saveKeyName: String) {
            val cache = Cache()
            cache.key = saveKeyName
            cache.data = serialize(save)
            AppDataManager.get().cacheDao.save(cache)
        }


        @JvmStatic
        fun getApp(): App = App.instance

        @JvmStatic
        fun defaultUserAgent(): String =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.54 Safari/537.36"

        // Shown at once on the main thread, posted to it from any other.
        @JvmStatic
        fun showToast(msg: String?) {
            // Null or empty messages are dropped without showing anything.
            if (msg.isNullOrEmpty()) return
            val show = Runnable { Toast.makeText(getApp(), msg, Toast.LENGTH_SHORT).show() }
            if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
        }

        // Starts the launcher activity again in a fresh task.
        @JvmStatic
        fun restartApp(context: Context) {
            // Does nothing when the package has no launch intent. CLEAR_TASK only takes effect
            // together with NEW_TASK, which clears the existing task before the launcher activity
            // starts.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }

        // After the first call, the cached answer is returned and the context is ignored.
        @JvmStatic
        fun  isTelevision(context: Context): Boolean {
            isTelevisionCache?.let {
                return it
            }

            return try {
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
                val isLargeScreen = { (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE }
                val isNotPhone = { (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).phoneType == TelephonyManager.PHONE_TYPE_NONE }
                // The device is a TV if the UI mode says so, or if the screen is large and the
                // device has no phone radio. Without a UiModeManager, only the second test is
                // used.
                val result = uiModeManager?.let {
                    it.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION || isLargeScreen() && isNotPhone()
                } ?: (isLargeScreen() && isNotPhone())
                isTelevisionCache = result
                result
            } catch (e: Exception) {
                isTelevisionCache = true
                true
            }
        }

        // Divides pixels by dots per inch on each axis to get inches, then takes the hypotenuse.
        // For example, 1920/160 = 12 and 1080/160 = 6.75, so sqrt(144 + 45.5625) ≈ 13.77.
        fun getScreenDiagonal(activity: Activity): Double {
            val wm = activity.windowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val x = (dm.widthPixels / dm.xdpi).toDouble().pow(2.0)
            val y = (dm.heightPixels / dm.ydpi).toDouble().pow(2.0)
            return sqrt(y + x)
        }

        // The stored JSON maps an outer key to an inner string map. An empty string, a null parse
        // result or an empty map all produce a fresh empty HashMap, so callers always get a
        // mutable map.
        fun loadCheckedSources(): HashMap<String, HashMap<String, String?>> {
            val data = buildReadString("checked_sources_for_search", "")
            if (TextUtils.isEmpty(data)) {
                return HashMap<String, HashMap<String, String?>>()
            } else {
                val model = JsonUtils.fromJson(data, object : TypeToken<HashMap<String, HashMap<String, String?>>>() {}.type) as HashMap<String, HashMap<String, String?>>?
                return if (model == null || model.isEmpty()) {
                    HashMap<String, HashMap<String, String?>>()
                } else {
                    model
                }
            }
        }

        // The product is truncated toward zero. For example, 10dp at density 2.75 gives 27.5,
        // which becomes 27.
        fun dpToPx(context: Context, dp: Float): Int {
            if (density == 0f) density = context.resources.displayMetrics.density
            return (dp * density).toInt()
        }

        fun firstNonNull(a: Any?, b: Any?): Any {
            if (a != null) {
                return a
            }

            if (b != null) {
                return b
            }

            throw NullPointerException("Both parameters are null")
        }

        @Throws(IOException::class)
        fun flushQueue(ib: WebSocketConnection, ch: ByteChannel): Boolean {
            val q: LinkedBlockingQueue<ByteBuffer> = ib.outQueue
            var b = q.peek()
            if (b != null) {
                do {
                    ch.write(b)
                    if (b!!.remaining() > 0) {
                        return false
                    }
                    q.poll()
                    b = q.peek()
                } while (b != null)
            }

            // a server side connection that was asked to flush and close is closed once its queue is drained
            if (q.isEmpty() && ib.flushAndClose) {
                val wrappedHandshake: ProtocolDraft? = ib.draft
                if (wrappedHandshake != null) {
                    val draft: ConnectionRole? = wrappedHandshake.role
                    if (draft != null && draft == ConnectionRole.SERVER) {
                        if (ib.closedRemotely == null)
                            throw IllegalStateException("this method must be used in conjunction with flushAndClose")
                        val closeCode = ib.closeCode
                        ib.closeConnection(ib.closeMessage, closeCode, ib.closedRemotely)
                    }
                }
            }

            return true
        }

        // The key is checked first, so when both are null the message reports the null key.
        fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=" + value.toString())
            } else if (value == null) {
                throw NullPointerException("null value in entry: " + key?.toString() + "=null")
            }
        }

        fun checkFunctionType(arity: Int, `object`: Any?) {
            // Null always passes. Any other object must be a function whose arity matches exactly.
            if (`object` != null && !isFunctionOfArity(arity, `object`)) {
                throwClassCast(`object`, "kotlin.jvm.functions.Function$arity")
            }
        }

        fun checkRemoveCalled(calledNext: Boolean) {
            checkState(calledNext, "no calls to next() since the last call to remove()")
        }

        fun createFailure(exception: Throwable): ResultFailure {
            return ResultFailure(exception)
        }

        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: Function1Type?) {
            if (transform != null) {
                builder.append(transform.invoke(element) as CharSequence?)
            } else if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
            } else if (element is Char) {
                builder.append(element)
            } else {
                builder.append(element.toString())
            }
        }

        @Throws(IOException::class, SubtitleParseException::class)
        fun parseLocalSubtitle(localSubtitlePath: String): SubtitleData? {
            Log.d("or", "parseLocal: localSubtitlePath = $localSubtitlePath")
            val subtitleFile = File(localSubtitlePath)
            if (!subtitleFile.exists()) {
                Log.d("or", "parseLocal: localSubtitlePath = $localSubtitlePath file not exsits")
                return null
            }
            var bytes: ByteArray? = null
            try {
                val bis = BufferedInputStream(FileInputStream(subtitleFile))
                // The buffer is sized by available() and filled with a single read call.
                val lbuf = ByteArray(bis.available())
                bis.read(lbuf)
                bis.close()
                bytes = lbuf
            } catch (ee: IOException) {
                ee.printStackTrace()
                throw ee
            }
            val detector = CharsetDetector()
            detector.feed(bytes!!, bytes.size)
            detector.finish()
            val charsetName = detector.detectedCharset
            val lS = String(bytes, Charset.forName(charsetName))
            val inputStream = ByteArrayInputStream(lS.toByteArray())
            val subtitlePath = subtitleFile.path
            val trackInfo = SubtitleData()
            trackInfo.subtitle = parseSubtitle(inputStream, subtitlePath)
            trackInfo.name = subtitlePath.substring(subtitlePath.lastIndexOf("/") + 1)
            trackInfo.path = localSubtitlePath
            return trackInfo
        }

        @Throws(IOException::class, SubtitleParseException::class)
        fun parseRemoteSubtitle(
            remoteSubtitlePath: String
        ): SubtitleData {
            Log.d("or", "parseRemote: remoteSubtitlePath = $remoteSubtitlePath")
            val referer = if (remoteSubtitlePath.contains("alicloud") || remoteSubtitlePath.contains("aliyundrive")) {
                "https://www.aliyundrive.com/"
            } else if (remoteSubtitlePath.contains("assrt.net")) {
                "https://secure.assrt.net/"
            } else {
                ""
            }
            var lS = ""
            val response: Response = ((HttpGetRequest(remoteSubtitlePath).headers("Referer", referer) as HttpGetRequest)
                .headers("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.54 Safari/537.36"
                ) as HttpGetRequest).execute()
            val bytes = response.body!!.bytes()
            val detector = CharsetDetector()
            detector.feed(bytes, bytes.size)
            detector.finish()
            val charsetName = detector.detectedCharset

            val lS2 = String(bytes, Charset.forName(charsetName))
            val inputStream = ByteArrayInputStream(lS2.toByteArray())
            // The file name comes from the second ';' part of Content-Disposition. For example,
            // `attachment; filename="ep01.ass"` yields ep01.ass. A `filename*=UTF-8''ep%2001.srt`
            // form keeps the text after the last two quotes and URL-decodes it to "ep 01.srt".
            val contentDisposition = (response.header("content-disposition", "") ?: "").split(";")
            if (contentDisposition.size > 1) {
                val disposition = contentDisposition[1].trim()
                if (disposition.startsWith("filename=")) {
                    lS = disposition.replace("filename=", "").replace("\"", "")
                } else if (disposition.startsWith("filename*=")) {
                    lS = disposition.substring(disposition.lastIndexOf("''") + 2)
                }
                // Decoding also turns '+' into a space. An empty name stays empty.
                lS = URLDecoder.decode(lS.trim())
            }
            // Without a header name, the URL path is used, only to pick the parser by extension.
            // The track name then stays empty.
            val subtitlePath = if (lS.isNotEmpty()) lS else Uri.parse(remoteSubtitlePath).path
            val trackInfo = SubtitleData()
            trackInfo.subtitle = parseSubtitle(inputStream, subtitlePath!!)
            trackInfo.name = lS
            trackInfo.content = lS2
            trackInfo.path = remoteSubtitlePath
            return trackInfo
        }

        @Throws(SubtitleParseException::class, IOException::class)
        fun parseSubtitle(inputStream: ByteArrayInputStream, path: String): ParsedSubtitle? {
            val name = path.substring(path.lastIndexOf("/") + 1)
            val ext = if (name.lastIndexOf(".") > 0) {
                name.substring(name.lastIndexOf("."))
            } else {
                ""
            }
            Log.d("or", "parse: name = $name, ext = $ext")
            val source = SubtitleInputStream(inputStream)
            val reader = SubtitleReader(source, Charset.defaultCharset())
            // Extensions are matched case-insensitively, so ".SRT" picks the same parser as
            // ".srt".
            if (".srt".equals(ext, ignoreCase = true)) {
                return SubtitleFormatParser(8).parse(reader, name)
            }
            if (".ass".equals(ext, ignoreCase = true)) {
                return SubtitleFormatParser(6).parse(reader, name)
            }
            if (".stl".equals(ext, ignoreCase = true)) {
                return SubtitleFormatParser(9).parse(reader, name)
            }
            if (".ttml".equals(ext, ignoreCase = true)) {
                return SubtitleFormatParser(9).parse(reader, name)
            }
            // unknown extension: try every format in turn
            val parsers = arrayOf<SubtitleParser>(
                SubtitleFormatParser(8),
                SubtitleFormatParser(6),
                SubtitleFormatParser(9),
                SubtitleFormatParser(9)
            )
            // With no known extension, each parser is tried on the same reader. The first one that
            // does not throw wins, and null is returned if all fail.
            for (parser in parsers) {
                try {
                    return (parser as SubtitleFormatParser).parse(reader, name)
                } catch (e: Exception) {
                }
            }
            return null
        }

        // Grows by half plus one. If that is still too small, it jumps to the next power of two at
        // or above minCapacity. For example, old 10 and min 40 give 16, then highestOneBit(39) shl
        // 1 = 64. A negative minCapacity means the requested size overflowed, and a negative
        // result is clamped to Int.MAX_VALUE.
        fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            if (minCapacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            } else {
                var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
                if (newCapacity < minCapacity) {
                    newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
                }
                return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
            }
        }

        // The message names the runtime class, or "null". The stack trace is trimmed before
        // throwing, just as in asMutableList.
        fun throwClassCast(`object`: Any?, castToName: String): Nothing {
            val name: String = if (`object` == null) "null" else `object`.javaClass.name
            val e = ClassCastException("$name cannot be cast to $castToName")
            LangUtils.sanitizeStackTrace(AppUtils::class.java.name, e)
            throw e
        }

        // Sized from size(), but it trusts the iterator over the count. If the iterator yields
        // more elements, the array grows to (index*3+1) ushr 1 (for example, 4 becomes 6). If it
        // yields fewer, a copy of exactly the yielded length is returned.
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            } else {
                val iterator = collection.iterator()
                var ret: Array<Any?>
                if (!iterator.hasNext()) {
                    ret = EMPTY_ARRAY
                } else {
                    ret = arrayOfNulls<Any>(size)
                    var index = 0
                    while (true) {
                        ++index
                        ret[index - 1] = iterator.next()
                        if (index >= ret.size) {
                            if (!iterator.hasNext()) {
                                break
                            }

                            // The bound 2147483645 caps growth. A new size that overflowed or did
                            // not grow falls back to that cap, and an array already at the cap
                            // raises OutOfMemoryError.
                            var newSize = index * 3 + 1 ushr 1
                            if (newSize <= index) {
                                if (index >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newSize = 2147483645
                            }

                            ret = Arrays.copyOf(ret, newSize)
                        } else if (!iterator.hasNext()) {
                            ret = Arrays.copyOf(ret, index)
                            break
                        }
                    }
                }

                return ret
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // For an empty collection, the first slot of the caller's array is set to null to
                // mark the end, and that array is returned.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = next * 3 + 1 ushr 1
                    if (newSize <= next) {
                        newSize = 2147483645
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // When the caller's array was used and has spare room, null is written right
                    // after the last element as an end marker. A grown array is instead trimmed to
                    // the exact count.
                    if (result === array) {
                        array[next] = null
                        return array
                    }
                    return Arrays.copyOf(result, next)
                }
                index = next
            }
        }

        // An ArityFunction reports its own arity and is checked first. The fixed interfaces map to
        // 0 through 4, and any other FunctionType gives -1, which never matches a non-negative
        // arity. Non-functions are always false.
        fun isFunctionOfArity(arity: Int, `obj`: Any?): Boolean {
            if (obj is FunctionType) {
                val arity1: Int = when (obj) {
                    is ArityFunction -> {
                        (obj as ArityFunction).arity
                    }
                    is Function0Type -> 0
                    is Function1Type -> 1
                    is Function2Type -> 2
                    is Function3Type -> 3
                    is Function4Type -> 4
                    else -> -1
                }

                return arity1 == arity
            } else {
                return false
            }
        }


        // Renders entries in iteration order, as in "{a=1, b=2}", and an empty map gives "{}". The
        // initial capacity is 8 characters per entry, capped at 2^30 so a huge size cannot
        // overflow the Int.
        fun mapToString(m: Map<*, *>): String {
            val size = m.size
            checkNonNegative(size, "size")
            val sb = StringBuilder(Math.min(size.toLong() * 8L, 1073741824L).toInt())
            sb.append('{')
            var appendComma = false
            for (entry in m.entries) {
                if (appendComma) {
                    sb.append(", ")
                } else {
                    appendComma = true
                }
                sb.append(entry.key)
                sb.append('=')
                sb.append(entry.value)
            }
            return sb.append('}').toString()
        }

        fun checkNonNegative(value: Int, name: String) {
            require(value >= 0) { "$name cannot be negative but was: $value" }
        }

        @Suppress("UNCHECKED_CAST")
        fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int {
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            return (a as Comparable<Any>).compareTo(b)
        }

        // strips leading whitespace followed by "|" from every line, dropping a blank first and last line
        fun trimMargin(text: String): String {
            val marginPrefix = "|"
            require(!marginPrefix.isBlank()) { "marginPrefix must be non-blank string." }
            val lines = text.lines()
            val lastIndex = lines.lastIndex
            val indentAddFunction: (String) -> String = { it }
            // Lines without the prefix are kept exactly, leading whitespace included. For example,
            // "  |a\n b" becomes "a\n b". Output lines are always joined with "\n".
            return lines.mapIndexedNotNull { index, value ->
                if ((index == 0 || index == lastIndex) && value.isBlank()) {
                    null
                } else {
                    val firstNonWhitespaceIndex = value.indexOfFirst { !it.isWhitespace() }
                    val reindented = if (firstNonWhitespaceIndex != -1 && value.startsWith(marginPrefix, firstNonWhitespaceIndex)) {
                        value.substring(firstNonWhitespaceIndex + marginPrefix.length)
                    } else {
                        null
                    }
                    reindented?.let(indentAddFunction) ?: value
                }
            }.joinTo(StringBuilder(text.length), "\n").toString()
        }

        // Returns null rather than an empty list when nothing is stored, as judged by
        // Checks.isEmpty.
        fun getAllCaches(): List<Cache?>? {
            val list = AppDataManager.get().cacheDao.allCache
            return if (!Checks.isEmpty(list)) list else null
        }

        // A missing row, null data or any deserialization failure all return null. That includes
        // the empty byte array saved when serialization failed.
        fun readCacheObject(saveKeyName: String): Any? {
            val cache = AppDataManager.get().cacheDao.getCache(saveKeyName)
            if (cache == null || cache.data == null){
                return null
            }
            val bytes = cache.data
            var byteArrayInputStream: ByteArrayInputStream? = null
            var objectInputStream: ObjectInputStream? = null
            var obj: Any? = null
            try {
                byteArrayInputStream = ByteArrayInputStream(bytes)
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                obj = objectInputStream.readObject()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                try {
                    byteArrayInputStream?.close()
                    objectInputStream?.close()
                } catch (ee: java.lang.Exception) {
                    ee.printStackTrace()
                }
            }
            return obj
        }

        // The object graph must be Serializable. Any failure is printed and gives an empty array.
        // The flush is needed so that buffered block data reaches bos before toByteArray.
        fun serialize(obj: Any?): ByteArray {
            val bos = ByteArrayOutputStream()
            var oos: ObjectOutputStream? = null
            return try {
                oos = ObjectOutputStream(bos)
                oos.writeObject(obj)
                oos.flush()
                bos.toByteArray()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ByteArray(0)
            } finally {
                try {
                    bos.close()
                    oos?.close()
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }
            }
        }

        // Entries are saved one by one in list order, each with its own key and data.
        fun saveCacheList(copiedList: List<Cache>) {
            for (cache in copiedList) {
                val databaseCache = AppDataManager.get().cacheDao.getCache(cache.key)
                if (databaseCache != null) {
                    databaseCache.data = cache.data
                }
                AppDataManager.get().cacheDao.save(cache)
            }
        }

        // Milliseconds become nanoseconds, and a value of zero or less means no delay. Values of
        // 9223372036854 ms and up would overflow the multiplication by 1,000,000, so they become
        // Long.MAX_VALUE.
        fun scheduleDelayed(timeMillis: Long, block: Runnable): Disposable {
            val executor = DelayDispatcher.executor
            var delayNanos = 0L
            if (timeMillis > 0L) {
                delayNanos = if (timeMillis >= 9223372036854L) {
                    Long.MAX_VALUE
                } else {
                    1000000L * timeMillis
                }
            }
            val handle: Disposable
            // Delays at or above this bound are never scheduled, and a handle from
            // NonDisposableHandle is returned instead. Below it, the deadline is now plus the
            // delay, for example 1500 ms becomes now plus 1,500,000,000 ns.
            if (delayNanos < 4611686018427387903L) {
                val now = System.nanoTime()
                val delayedTask = TimedRunnable(delayNanos + now, block)
                handle = delayedTask
                executor.schedule(now, delayedTask)
            } else {
                handle = NonDisposableHandle.INSTANCE
            }
            return handle
        }

        // Reads the stored string for the key with "" as the default, and returns null when
        // nothing is stored. Otherwise the JSON is parsed into class c.
        fun loadObject(c: Class<*>, key: String): Any? {
            val data = buildReadString(key, "")
            if (TextUtils.isEmpty(data)) {
                return null
            } else {
                return JsonUtils.fromJson(data, c)
            }
        }


        // An empty stored value gives a new empty list. Otherwise the JSON is parsed as a list of
        // c and cast to ArrayList.
        fun loadList(c: Class<*>, key: String): ArrayList<*> {
            val data = buildReadString(key, "")
            if (TextUtils.isEmpty(data)) {
                return ArrayList<Any>()
            } else {
               return JsonUtils.fromJson(data, JsonUtils.listTypeOf(c)) as ArrayList<*>
            }

        }

        // The query is parsed once and run under every root. An identity map keeps each element
        // only once, even when it sits under several nested roots. The result is in first-found
        // order.
        fun resolveClosure(query: String,iterable: Iterable<Element>): Elements {
            Checks.notEmpty(query);
            checkNotNull(iterable);

            val evaluator = QueryParser.parse(query)
            val result = Elements()
            val visitedSet = IdentityHashMap<Element, Boolean>()
            for (root in iterable) {
                checkNotNull(evaluator)
                checkNotNull(root)
                val found = Elements()
                NodeTraversor.traverse(CollectingVisitor(root, 12, found, evaluator), root)
                for (element in found) {
                    if (visitedSet.put(element, true) == null) {
                        result.add(element)
                    }
                }
            }
            return result;
        }

        @Throws(Throwable::class)
        fun throwOnFailure(`object`: Any?) {
            // Rethrows the exception wrapped in a ResultFailure. Any other value, null included,
            // returns normally.
            if (`object` is ResultFailure) {
                throw (`object` as ResultFailure).exception
            }
        }
    }

}
