/*
 * Stores an event time, window index, playback position and buffered position at construction so
 * that an ExoPlayer ListenerSet can later deliver them to each AnalyticsListener. The eventType
 * picks which of two static DefaultAnalyticsCollector helpers receives the stored values along
 * with the listener.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent2 implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final long bufferedPositionMs;
    public final long positionMs;
    public final int windowIndex;

    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, int windowIndex, long positionMs, long bufferedPositionMs, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        this.bufferedPositionMs = bufferedPositionMs;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only type 0 selects the first helper; every other value, including negative ones, takes
        // the default branch.
        switch (this.eventType) {
            case 0:
                // The listener is cast to AnalyticsListener, so any other listener type throws
                // ClassCastException here.
                DefaultAnalyticsCollector.ap(this.eventTime, this.windowIndex, this.positionMs, this.bufferedPositionMs, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.t(this.eventTime, this.windowIndex, this.positionMs, this.bufferedPositionMs, (AnalyticsListener) obj);
                return;
        }
    }
}
