/*
 * Stores one analytics event time and a kind code so that ListenerSet can deliver the event to
 * each registered listener later. invoke casts the listener to AnalyticsListener and passes it,
 * with the stored event time, to the DefaultAnalyticsCollector static method that the kind
 * selects. Kinds 0 to 5 each map to their own method, and every other value goes to the last one.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker implements ListenerSet.Event {

   public final int kind;
   public final AnalyticsListener.EventTime eventTime;

   public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime,int kind) {
      this.kind = kind;
      this.eventTime = eventTime;
   }

   @Override
   public final void invoke(Object listener) {
      switch(this.kind) {
         case 0:
            DefaultAnalyticsCollector.al(this.eventTime, (AnalyticsListener)listener);
            return;
         case 1:
            DefaultAnalyticsCollector.I(this.eventTime, (AnalyticsListener)listener);
            return;
         case 2:
            DefaultAnalyticsCollector.j(this.eventTime, (AnalyticsListener)listener);
            return;
         case 3:
            DefaultAnalyticsCollector.N(this.eventTime, (AnalyticsListener)listener);
            return;
         case 4:
            DefaultAnalyticsCollector.B(this.eventTime, (AnalyticsListener)listener);
            return;
         case 5:
            DefaultAnalyticsCollector.ar(this.eventTime, (AnalyticsListener)listener);
            return;
         // Any kind outside 0 to 5, negative values included, ends up here rather than being
         // rejected.
         default:
            DefaultAnalyticsCollector.ak(this.eventTime, (AnalyticsListener)listener);
      }
   }
}
