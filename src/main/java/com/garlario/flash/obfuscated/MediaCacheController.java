/*
 * Contract for caching media played through an IjkPlayer IMediaPlayer: run caching for a URL with
 * headers and a cache file, check, preview or clear that cache, report when it becomes available,
 * and release resources.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface MediaCacheController{
   boolean hadCached();

   void release();

   void doCacheLogic(Context context, IMediaPlayer player, String url, Map headers, File cache);

   boolean cachePreview(Context context, File cache, String url);

   void clearCache(Context context, File cache, String url);

   void setCacheAvailableListener(CacheAvailabilityListener listener);
}
