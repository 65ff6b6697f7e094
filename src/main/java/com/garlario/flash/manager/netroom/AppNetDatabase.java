/*
 * Gives the whole process one Room database, app_net.db, holding the NetCache table; getInstance
 * builds it on first use with double-checked locking on the volatile field, and opens it on the
 * application context.
 */
package com.garlario.flash.manager.netroom;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The Room database of server responses (table net_cache, one row per request path). */
@Database(entities = {NetCache.class}, version = 1, exportSchema = false)
public abstract class AppNetDatabase extends RoomDatabase {
    private static volatile AppNetDatabase instance;

    public static AppNetDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppNetDatabase.class) {
                if (instance == null) {
                    // fallbackToDestructiveMigration: if the schema version changes without a
                    // migration, the tables are dropped and recreated and the cached rows are
                    // lost, instead of the open failing.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppNetDatabase.class, "app_net.db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract NetCacheDao cacheDao();
}
