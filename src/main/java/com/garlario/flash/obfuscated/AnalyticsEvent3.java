/*
 * Listener event that carries an event time and a string. When a ListenerSet invokes it for a
 * listener, it passes them, together with that listener, to one of two DefaultAnalyticsCollector
 * static methods: a for kind 0 and ai for any other kind. Each listener must be an
 * AnalyticsListener, or the cast fails.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent3 implements ListenerSet.Event {

    public final AnalyticsListener.EventTime eventTime;

    public final String text;

    public final int kind;

    public AnalyticsEvent3(AnalyticsListener.EventTime eventTime, String str, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.text = str;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.a(this.eventTime, this.text, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.ai(this.eventTime, this.text, (AnalyticsListener) obj);
                return;
        }
    }
}
