/*
 * Relays one analytics event to a listener in an ExoPlayer ListenerSet. The mode fixed at
 * construction selects one of six static helpers on DefaultAnalyticsCollector. Each helper
 * receives the stored event time, the stored window index and the listener, cast to
 * AnalyticsListener. One instance always dispatches the same way, so it can be handed to the set
 * and invoked for every registered listener.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
    /**
     * Set once in the constructor. Values 0 to 4 each select one helper, and every other value
     * selects the last one.
     */
    public final int mode;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, int windowIndex, int mode) {
        this.mode = mode;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // The listener is cast before each call, so an object that is not an AnalyticsListener
        // throws ClassCastException.
        switch (this.mode) {
            case 0:
                DefaultAnalyticsCollector.o(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
                return;
            case 1:
                DefaultAnalyticsCollector.f(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
                return;
            case 2:
                DefaultAnalyticsCollector.r(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                return;
            case 3:
                DefaultAnalyticsCollector.V(this.eventTime, this.windowIndex, (AnalyticsListener) listener);
                return;
            case 4:
                DefaultAnalyticsCollector.m(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
                return;
            default:
                DefaultAnalyticsCollector.A(this.eventTime, this.windowIndex, (AnalyticsListener)listener);
                return;
        }
    }
}
