/*
 * Captures one position-change report, made of the event time, the old and new positions and the
 * reason, as a ListenerSet event. invoke passes these values, with the listener cast to
 * AnalyticsListener, to DefaultAnalyticsCollector.aj.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionChangedEvent implements ListenerSet.Event
{
    public final AnalyticsListener.EventTime eventTime;
    public final Player.PositionInfo newPosition;
    public final Player.PositionInfo oldPosition;
    public final int reason;
    
    public PositionChangedEvent(final AnalyticsListener.EventTime eventTime, final Player.PositionInfo oldPosition, final Player.PositionInfo newPosition, final int reason) {
        this.eventTime = eventTime;
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }
    
    /**
     * A listener that is not an AnalyticsListener makes the cast throw ClassCastException. The
     * constructor's argument order differs from the order used in this call.
     */
    @Override
    public final void invoke(final Object o) {
        DefaultAnalyticsCollector.aj(this.eventTime, this.reason, this.oldPosition, this.newPosition, (AnalyticsListener)o);
    }
}
