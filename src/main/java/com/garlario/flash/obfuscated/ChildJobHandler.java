/*
 * Links a child to a job for cancellation. shouldHandle passes the cause to childCancelled on the
 * job from getJob, while invoke and onCancelled call parentCancelled on the stored job with that
 * same getJob result.
 */
package com.garlario.flash.obfuscated;

public final class ChildJobHandler extends AbstractExtensionBase implements ChildHandle {

   public final CoroutineJob job;

   public ChildJobHandler(CoroutineJob job) {
      this.job = job;
   }

   @Override
   public final boolean shouldHandle(Throwable cause) {
      return this.getJob().childCancelled(cause);
   }

   @Override
   public final Object invoke(Object value) {
      this.onCancelled((Throwable)value);
      return UnitValue.INSTANCE;
   }

   @Override
   public final void onCancelled(Throwable cause) {
      CoroutineJob resolved = this.getJob();
      this.job.parentCancelled(resolved);
   }
}
