package com.garlario.flash.manager.netroom;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One cached response: the data JSON of one request path (host stripped) and when it was stored. */
@Entity(tableName = "net_cache")
public class NetCache {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "cache_key")
    public String cacheKey = "";

    @NonNull
    public String data = "";

    @ColumnInfo(name = "update_time")
    public long updateTime;
}
