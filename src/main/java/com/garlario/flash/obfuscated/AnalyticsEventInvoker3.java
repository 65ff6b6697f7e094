/*
 * ListenerSet event that carries an event time, a media format and a decoder reuse evaluation, so
 * one object can be delivered to every registered listener. For each listener it casts it to
 * AnalyticsListener and passes all four values to DefaultAnalyticsCollector.ad for mode 0, or to
 * DefaultAnalyticsCollector.ae for any other mode.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker3 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation evaluation;
    public final int mode;

    public AnalyticsEventInvoker3(
            AnalyticsListener.EventTime eventTime,
            Format format,
            DecoderReuseEvaluation evaluation,
            int mode) {
        this.mode = mode;
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = evaluation;
    }

    @Override
    public void invoke(Object listener1) {
        // Every listener in the set must be an AnalyticsListener, or this cast throws
        // ClassCastException.
        var listener2 = (AnalyticsListener) listener1;
        switch (mode) {
            case 0:
                DefaultAnalyticsCollector.ad(
                        eventTime, format, evaluation, listener2);
                break;
            default:
                DefaultAnalyticsCollector.ae(
                        eventTime, format, evaluation, listener2);
                break;
        }
    }
}
