/*
 * A cancellation exception that records the job it belongs to and compares equal by message, job
 * and cause. Its stack trace is always empty, because fillInStackTrace stores an empty array
 * instead of capturing frames.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {

   public final transient Job job;

   public JobCancellationException(String message, Throwable cause, Job job) {
      // initCause runs only for a non-null cause, so with no cause the cause stays unset rather
      // than being fixed to null.
      super(message);
      this.job = job;
      if (cause != null) {
         this.initCause(cause);
      }
   }

   @Override
   public final boolean equals( Object other) {
      if(other != this) {
         if(!(other instanceof JobCancellationException)) {
            return false;
         }

         if(!Intrinsics.areEqual(((JobCancellationException)other).getMessage(), this.getMessage()) || !Intrinsics.areEqual(((JobCancellationException)other).job, this.job) || !Intrinsics.areEqual(((JobCancellationException)other).getCause(), this.getCause())) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }

   @Override
   public final int hashCode() {
      String message = this.getMessage();
      // hashCode requires a non-null message and job. Example: for message hash m and job hash j,
      // the result is (m*31 + j)*31 plus the cause's hash, or plus 0 when there is no cause.
      Intrinsics.checkNotNull(message);
      int result = message.hashCode();
      int part = this.job.hashCode();
      result = (result * 31 + part) * 31;
      Throwable cause = this.getCause();
      part = 0;
      if(cause != null) {
         part = cause.hashCode();
      }

      return result + part;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(super.toString());
      builder.append("; job=");
      builder.append(this.job);
      return builder.toString();
   }
}
