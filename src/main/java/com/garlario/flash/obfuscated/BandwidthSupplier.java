/*
 * Guava Supplier bound to one BandwidthMeter at construction; get returns ExoPlayer.Builder.s of
 * it in mode 0, or ExoPlayer.Builder.o of it in any other mode.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.base.Supplier;

public final class BandwidthSupplier implements Supplier {
   public final BandwidthMeter bandwidthMeter;
   public final int mode;

   public BandwidthSupplier(BandwidthMeter bandwidthMeter, int mode) {
      this.mode = mode;
      this.bandwidthMeter = bandwidthMeter;
   }

   public final Object get(){
      switch (mode) {
         case 0:
            return ExoPlayer.Builder.s(this.bandwidthMeter);
         default:
            return ExoPlayer.Builder.o(this.bandwidthMeter);
      }
   }
}
