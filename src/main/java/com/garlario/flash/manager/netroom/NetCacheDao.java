package com.garlario.flash.manager.netroom;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Reads and writes the cached data JSON of one request path. */
public class NetCacheDao {
    private final AppNetDatabase database;

    NetCacheDao(AppNetDatabase database) {
        this.database = database;
    }

    /** The stored data JSON, or null when the path has none. */
    public String getData(String cacheKey) {
        try (Cursor cursor = database.getReadableDatabase()
                .rawQuery("SELECT data FROM net_cache WHERE cache_key = ?", new String[]{cacheKey})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void save(String cacheKey, String data) {
        ContentValues values = new ContentValues();
        values.put("cache_key", cacheKey);
        values.put("data", data);
        values.put("update_time", System.currentTimeMillis());
        database.getWritableDatabase().insertWithOnConflict("net_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
