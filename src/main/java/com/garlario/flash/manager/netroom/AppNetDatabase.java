package com.garlario.flash.manager.netroom;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of server responses: one table net_cache, one row per request path (the
 * response's data JSON and when it was stored). Plain SQLite: the Room annotation processor is not
 * part of this build.
 */
public class AppNetDatabase extends SQLiteOpenHelper {
    private static volatile AppNetDatabase instance;
    private final NetCacheDao cacheDao = new NetCacheDao(this);

    private AppNetDatabase(Context context) {
        super(context.getApplicationContext(), "app_net.db", null, 1);
    }

    public static AppNetDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppNetDatabase.class) {
                if (instance == null) {
                    instance = new AppNetDatabase(context);
                }
            }
        }
        return instance;
    }

    public NetCacheDao cacheDao() {
        return cacheDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE net_cache (cache_key TEXT PRIMARY KEY NOT NULL, data TEXT NOT NULL, update_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS net_cache");
        onCreate(db);
    }
}
