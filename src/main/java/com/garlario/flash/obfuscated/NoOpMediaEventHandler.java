/*
 * Holds static methods shaped like MediaSourceEventListener event callbacks. Each takes the
 * listener, a window index and a media period id, plus that event's data, and each has an empty
 * body. Calling any of them has no effect on the listener or on the data passed in.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public abstract class NoOpMediaEventHandler
{
    /**
     * Takes only MediaLoadData, with no LoadEventInfo, and ignores it; skipUpstreamEvent has the
     * same shape.
     */
    public static void skipDownstreamEvent(final MediaSourceEventListener mediaSourceEventListener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {
    }
    
    /**
     * The load cancel, end and start variants each take LoadEventInfo and MediaLoadData and ignore
     * both.
     */
    public static void skipLoadCancel(final MediaSourceEventListener mediaSourceEventListener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }
    
    public static void skipLoadEnd(final MediaSourceEventListener mediaSourceEventListener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }
    
    /**
     * The failure variant also receives the IOException and the wasCanceled flag, which are
     * ignored like every other argument.
     */
    public static void skipLoadFailure(final MediaSourceEventListener mediaSourceEventListener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final IOException ex, final boolean wasCanceled) {
    }
    
    public static void skipLoadStart(final MediaSourceEventListener mediaSourceEventListener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
    }
    
    public static void skipUpstreamEvent(final MediaSourceEventListener mediaSourceEventListener, final int windowIndex, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {
    }
}
