/*
 * A removable node that reports itself as always active and never completed, and returns itself as
 * its own source.
 */
package com.garlario.flash.obfuscated;

public final class EmptyActiveNode extends Removable implements ActivatableSource {
   @Override
   public final boolean isActive() {
      return true;
   }

   @Override
   public final boolean isCompleted() {
      return false;
   }

   @Override
   public final EmptyActiveNode getSource() {
      return this;
   }
}
