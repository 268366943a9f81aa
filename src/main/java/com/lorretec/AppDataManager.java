/*
 * Single SQLite helper over app.db with two tables of the same shape, a text key and a blob of
 * data: one for saved records through CacheDao and one for cached responses. get() builds a new
 * helper whenever the application object from AppUtils changes. CacheDao saves with
 * replace-on-conflict and reads rows back into Cache objects.
 */
package com.lorretec;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.cache.Cache;

import java.util.ArrayList;
import java.util.List;

/** The app database: saved records (cacheDao) and cached responses (CacheStore). */
public final class AppDataManager extends SQLiteOpenHelper {

    static final String CACHE = "cache";
    static final String RESPONSES = "responses";
    private static AppDataManager instance;
    private final App app;
    public final CacheDao cacheDao = new CacheDao();

    private AppDataManager(App app) {
        super(app, "app.db", null, 1);
        this.app = app;
    }

    public static synchronized AppDataManager get() {
        // Compared by identity, so a new application object gets a helper bound to it.
        if (instance == null || instance.app != AppUtils.getApp()) {
            instance = new AppDataManager(AppUtils.getApp());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created with the same two columns when the database file is first made.
        for (String table : new String[]{CACHE, RESPONSES}) {
            Wrapper sql = new Wrapper(table);
            sql.add(new ColumnInfo("key", "TEXT", true, true, false, null));
            sql.add(new ColumnInfo("data", "BLOB", false, false, false, null));
            db.execSQL(sql.buildCreateTableSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearAllTables() {
        getWritableDatabase().delete(CACHE, null, null);
        getWritableDatabase().delete(RESPONSES, null, null);
    }

    public final class CacheDao {
        public void save(Cache cache) {
            ContentValues values = new ContentValues();
            values.put("key", cache.key);
            values.put("data", cache.data);
            // With CONFLICT_REPLACE a constraint clash removes the old row and inserts the new one
            // instead of failing.
            getWritableDatabase().insertWithOnConflict(CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void delete(Cache cache) {
            getWritableDatabase().delete(CACHE, "key = ?", new String[]{cache.key});
        }

        public Cache getCache(String key) {
            List<Cache> list = query("key = ?", new String[]{key});
            // Returns null when no row matches; if several match, the first one the cursor
            // returns.
            return list.isEmpty() ? null : list.get(0);
        }

        public List<Cache> getAllCache() {
            return query(null, null);
        }

        private List<Cache> query(String where, String[] args) {
            List<Cache> list = new ArrayList<>();
            // try-with-resources closes the cursor even when reading a row throws.
            try (Cursor cursor = getReadableDatabase().query(CACHE, new String[]{"key", "data"}, where, args, null, null, null)) {
                while (cursor.moveToNext()) {
                    Cache cache = new Cache();
                    cache.key = cursor.getString(0);
                    cache.data = cursor.getBlob(1);
                    list.add(cache);
                }
            }
            return list;
        }
    }
}
