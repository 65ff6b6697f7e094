/*
 * Runnable that applies a deferred change to an InspirationFragment. Mode 0 places the custom
 * indicator under the first navigation item and shows it. Mode 1 and every other mode leave the
 * fragment's loading flag false.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.TextView;

public final class DeferredAction implements Runnable {
   public final InspirationFragment owner;
   public final int mode;

   public DeferredAction(InspirationFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   public final void run(){
      switch (this.mode) {
         case 0: {
            InspirationFragment fragment = this.owner;
            // With an empty navigation list the indicator is neither moved nor shown.
            if (!fragment.navItems.isEmpty()) {
               TextView firstItem = (TextView)fragment.navItems.get(0);
               // The x position is set only when both the first item and the indicator exist;
               // calculateIndicatorX derives it from the first item.
               if (firstItem != null && fragment.customIndicator != null) {
                  float x = fragment.calculateIndicatorX(firstItem);
                  fragment.customIndicator.setX(x);
               }

               fragment.customIndicator.setVisibility(View.VISIBLE);
            }
            return;
         }
         case 1: {
            InspirationFragment fragment = this.owner;
            if (fragment.loading) {
               fragment.loading = false;
            }
            return;
         }
         default:
            this.owner.loading = false;
            return;
      }
   }
}
