/*
 * ListenerSet event that hands a stored event time and exception to each AnalyticsListener, with
 * kind choosing which static DefaultAnalyticsCollector method receives the three values.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerErrorEvent implements ListenerSet.Event {
    public final int kind;
    /**
     * Both values are fixed at construction, so every listener the set invokes receives the same
     * pair.
     */
    public final AnalyticsListener.EventTime eventTime;
    public final Exception error;

    public PlayerErrorEvent(AnalyticsListener.EventTime eventTime, Exception exc, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.error = exc;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kinds 0, 1 and 2 each have their own method; every other value takes the default branch.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.Y(eventTime, error, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.v(eventTime, error, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.d(eventTime, error, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.af(eventTime, error, (AnalyticsListener) obj);
                return;
        }
    }
}
