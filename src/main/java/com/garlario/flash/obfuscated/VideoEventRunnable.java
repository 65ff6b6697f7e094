/*
 * Packages one video decoder-counters event to run later. run hands the stored dispatcher and
 * counters to one of two static EventDispatcher methods: kind 0 picks the first and any other
 * value picks the second.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {

   public final int kind;
   public final VideoRendererEventListener.EventDispatcher dispatcher;
   public final DecoderCounters counters;

   public VideoEventRunnable(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int kind) {
      this.kind = kind;
      this.dispatcher = dispatcher;
      this.counters = counters;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            VideoRendererEventListener.EventDispatcher.c(this.dispatcher, this.counters);
            break;
         default:
            VideoRendererEventListener.EventDispatcher.g(this.dispatcher, this.counters);
      }
   }
}
