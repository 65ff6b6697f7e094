/*
 * Packages one analytics callback as a ListenerSet.Event. The constructor stores an event time,
 * decoder counters and an integer selector. invoke later casts each listener to AnalyticsListener
 * and passes all three values to one of four static DefaultAnalyticsCollector methods, chosen by
 * the selector.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent implements ListenerSet.Event {

    /**
     * Picks the DefaultAnalyticsCollector call in invoke: 0, 1 and 2 each map to their own method,
     * and any other value, negatives included, takes the default branch.
     */
    public final int eventType;

    public final AnalyticsListener.EventTime eventTime;

    public final DecoderCounters decoderCounters;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
        this.eventType = i;
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.eventType;
        // The cast throws ClassCastException if the ListenerSet holds anything that is not an
        // AnalyticsListener.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.i(this.eventTime, this.decoderCounters, analyticsListener);
                break;
            case 1:
                DefaultAnalyticsCollector.b(this.eventTime, this.decoderCounters, analyticsListener);
                break;
            case 2:
                DefaultAnalyticsCollector.p(this.eventTime, this.decoderCounters, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.aa(this.eventTime, this.decoderCounters, analyticsListener);
                break;
        }
    }
}
