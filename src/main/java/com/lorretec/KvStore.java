/*
 * Loads entries from its file once at construction and keeps them in a map guarded by this
 * object's lock. The file holds an int count, then for each entry a UTF key, an int length and the
 * bytes. A read error part-way through loading drops all entries read so far, so the store starts
 * empty.
 */
package com.lorretec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Key-value store kept in memory and, when writeMode is nonzero, saved whole to its file on each change. */
public final class KvStore {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Public and read on each save, so setting it to 0 later stops further writes to the file.
     */
    public int writeMode;
    private final File file;
    private final Map<String, byte[]> data = new HashMap<>();

    public KvStore(File file, int writeMode) {
        this.file = file;
        this.writeMode = writeMode;
        if (writeMode != 0 && file.isFile()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                for (int n = in.readInt(); n > 0; n--) {
                    String key = in.readUTF();
                    byte[] value = new byte[in.readInt()];
                    in.readFully(value);
                    data.put(key, value);
                }
            } catch (IOException e) {
                data.clear();
            }
        }
    }

    /**
     * A missing key gives an empty array; a found value comes back as a copy, so callers can't
     * change the stored bytes.
     */
    public synchronized byte[] readBytes(String key, int flags) {
        byte[] value = data.get(key);
        return value == null ? new byte[0] : value.clone();
    }

    public synchronized void writeBytes(String key, byte[] value) {
        // Stored as a copy, so later changes to the caller's array don't reach the store.
        data.put(key, value.clone());
        save();
    }

    public synchronized void putString(String key, String value) {
        writeBytes(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void remove(String key) {
        if (data.remove(key) != null) save();
    }

    public synchronized boolean hasCipherKey() {
        return data.containsKey("cipher_key");
    }

    public synchronized void resetData() {
        data.clear();
        save();
    }

    public synchronized void removeFiles() {
        // Leaves the in-memory entries in place; the next change writes the file again.
        file.delete();
    }

    private void save() {
        if (writeMode == 0) return;
        // Writing to a side file and then renaming it leaves the old file whole if writing fails;
        // either failure throws after the map has already changed.
        File tmp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(data.size());
            for (Map.Entry<String, byte[]> e : data.entrySet()) {
                out.writeUTF(e.getKey());
                out.writeInt(e.getValue().length);
                out.write(e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (!tmp.renameTo(file)) throw new IllegalStateException("cannot save " + file);
    }
}
