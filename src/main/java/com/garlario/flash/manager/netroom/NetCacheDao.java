package com.garlario.flash.manager.netroom;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/** Reads and writes the cached data JSON of one request path. */
@Dao
public abstract class NetCacheDao {

    /** The stored data JSON, or null when the path has none. */
    @Query("SELECT data FROM net_cache WHERE cache_key = :cacheKey")
    public abstract String getData(String cacheKey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insert(NetCache entry);

    public void save(String cacheKey, String data) {
        NetCache entry = new NetCache();
        entry.cacheKey = cacheKey;
        entry.data = data;
        entry.updateTime = System.currentTimeMillis();
        insert(entry);
    }
}
