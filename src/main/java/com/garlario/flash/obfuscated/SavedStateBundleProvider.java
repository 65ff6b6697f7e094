/*
 * Supplies the saved-state Bundle for one owner when the SavedStateRegistry asks, with the kind
 * choosing which static method builds it. Kind 0 is for a ComponentActivity, 1 for a
 * FragmentActivity, 2 for a FragmentManager, and any other value for a SavedStateHandle. The owner
 * is cast to the matching type, so kind and owner must agree.
 */
package com.garlario.flash.obfuscated;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateBundleProvider implements SavedStateRegistry.SavedStateProvider {

   public final int kind;
   public final Object owner;

   public SavedStateBundleProvider(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Bundle saveState() {
      switch (this.kind) {
         case 0:
            return ComponentActivity.i((ComponentActivity)this.owner);
         case 1:
            return FragmentActivity.m((FragmentActivity)this.owner);
         case 2:
            return FragmentManager.b((FragmentManager)this.owner);
         default:
            return SavedStateHandle.a((SavedStateHandle)this.owner);
      }
   }
}
