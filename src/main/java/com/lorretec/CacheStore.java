package com.lorretec;

/** The cached responses of the source interfaces, kept in the app database. */
public final class CacheStore {
    public static final CacheStore INSTANCE = new CacheStore();

    // Removes the rows matching whereClause (bound to whereArgs); a null clause removes every one.
    public int remove(String whereClause, String[] whereArgs) {
        return AppDataManager.get().getWritableDatabase().delete(AppDataManager.RESPONSES, whereClause, whereArgs);
    }
}
