/*
 * Static helpers for ExoPlayer media sources: no initial timeline is reported, preparation is
 * always reported as supported, and prepareWithCaller starts preparation on the given source.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * 媒体源工具类，提供媒体源相关的工具方法
 */
public abstract class MediaSourceUtils {
    /**
     * 获取初始时间线（返回null）
     * @param mediaSource 媒体源对象
     * @return 初始时间线（null）
     */
    public static Timeline getInitialTimeline(MediaSource mediaSource) {
        return null;
    }

    /**
     * @param mediaSource 媒体源对象
     * @return 始终返回true
     */
    public static boolean supportsPrepare(MediaSource mediaSource) {
        return true;
    }

    public static void prepareWithCaller(MediaSource mediaSource, MediaSource.MediaSourceCaller caller, TransferListener mediaTransferListener) {
        // Passes PlayerId.UNSET, so the source is prepared without any specific player id
        // attached.
        mediaSource.prepareSource(caller, mediaTransferListener, PlayerId.UNSET);
    }
}
