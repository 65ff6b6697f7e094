/*
 * Receives a Lottie load result for one cache key and forwards it, with the done flag, to a static
 * LottieCompositionFactory method. Kind 0 treats the result as a finished composition, and any
 * other kind treats it as the failure throwable.
 */
package com.garlario.flash.obfuscated;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LottieResultHandler implements LottieListener {

   public final int kind;
   public final String cacheKey;
   public final AtomicBoolean done;

   public LottieResultHandler(String cacheKey, AtomicBoolean done, int kind) {
      this.kind = kind;
      this.cacheKey = cacheKey;
      this.done = done;
   }

   @Override
   public final void onResult(Object result) {
      switch(this.kind) {
         case 0:
            AtomicBoolean doneFlag = this.done;
            LottieComposition composition = (LottieComposition)result;
            LottieCompositionFactory.f(this.cacheKey, doneFlag, composition);
            return;
         default:
            doneFlag = this.done;
            // The result is cast without a check, so a kind that does not match the result's type
            // throws ClassCastException.
            Throwable error = (Throwable)result;
            LottieCompositionFactory.h(this.cacheKey, doneFlag, (Throwable)error);
      }
   }
}
