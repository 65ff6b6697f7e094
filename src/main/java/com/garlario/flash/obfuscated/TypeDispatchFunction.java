/*
 * A Guava Function whose kind decides the conversion. Kind 0 builds a DefaultAnalyticsCollector
 * from a Clock, and any other kind passes a Track to a static Mp4Extractor method. Input is cast
 * unchecked, so it must match the kind.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;

public final class TypeDispatchFunction implements Function {

   public final int kind;

   public TypeDispatchFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object apply(Object input) {
      switch(this.kind) {
         case 0:
            return new DefaultAnalyticsCollector((Clock)input);
         default:
            return Mp4Extractor.a((Track)input);
      }
   }
}
