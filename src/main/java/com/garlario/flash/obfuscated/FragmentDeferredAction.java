/*
 * Runs one deferred piece of HomeFragment work, chosen by the action code given at construction.
 * Action 0 scrolls the fragment's scroll container to the bottom. Action 2 reads a stored flag and
 * either hands runAfterVipGuide a new action-1 instance or checks the VIP tips state at once.
 * Action 1 and every other code just check the tips state.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.view.View;

import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.util.preferences.PreferenceManager;

public final class FragmentDeferredAction implements Runnable {

   public final int action;
   public final HomeFragment fragment;

   public FragmentDeferredAction(HomeFragment fragment,int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            fragment.scrollContainer.fullScroll(View.FOCUS_DOWN);
            return;
         case 1:
            boolean loaded = HomeFragment.dataLoaded;
            fragment.checkVipTipsState();
            return;
         case 2:
            loaded = HomeFragment.dataLoaded;
            Context context = fragment.requireContext();
            PreferenceManager prefs = new PreferenceManager(context, "vip_guide_prefs");
            // show the VIP guide once before checking the tips state
            if (!prefs.getBoolean("has_shown_vip_guide", false)) {
               fragment.runAfterVipGuide(new FragmentDeferredAction(fragment, 1));
            } else {
               fragment.checkVipTipsState();
            }
            return;
         default:
            loaded = HomeFragment.dataLoaded;
            fragment.checkVipTipsState();
      }
   }
}
