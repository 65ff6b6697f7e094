/*
 * Immutable record of a finished continuation that holds its result, cancel handler,
 * onCancellation function, idempotent resume token and cancellation cause. equals, hashCode and
 * toString are all based on these values. A bit mask chooses which arguments are replaced: bit 2
 * covers the handler and bit 16 the cause. The mask-taking constructor replaces them with null,
 * while copy replaces them with the source's values.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancelHandler;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
   public final Object result;
   public final CancelHandler cancelHandler;
   public final ValueFunction onCancellation;
   public final Object idempotentResume;
   public final Throwable cancelCause;

   public CompletedContinuation(Object result, CancelHandler cancelHandler, ValueFunction onCancellation, Object idempotentResume, Throwable cancelCause)
   {this.result = result;this.cancelHandler = cancelHandler;this.onCancellation = onCancellation;this.idempotentResume = idempotentResume;this.cancelCause = cancelCause;}

   /**
    * Bit 2 drops cancelHandler and bit 16 drops cancelCause, each to null, and onCancellation and
    * idempotentResume are always null; mask 18 leaves only result set.
    */
   public CompletedContinuation(Object result, CancelHandler cancelHandler, CancellationException cancelCause, int mask){
      this(result, (mask & 2) != 0 ? null : cancelHandler, null, null, (mask & 16) != 0 ? null : cancelCause);
   }

   /**
    * Result, onCancellation and idempotentResume always come from source; bit 2 keeps the source's
    * handler instead of the argument, and bit 16 keeps the source's cause. Mask 0 takes both
    * arguments, and mask 18 returns a field-for-field duplicate of source.
    */
   public static CompletedContinuation copy(CompletedContinuation source, CancelHandler cancelHandler, CancellationException cancelCause, int mask){
      Object result = source.result;
      CancelHandler handler = cancelHandler;
      if ((mask & 2) != 0) {
         handler = source.cancelHandler;
      }

      ValueFunction onCancellation = source.onCancellation;
      Object idempotentResume = source.idempotentResume;
      Throwable cause = cancelCause;
      if ((mask & 16) != 0) {
         cause = source.cancelCause;
      }

      return new CompletedContinuation(result, handler, onCancellation, idempotentResume, cause);
   }

   public final boolean equals(Object other){
      // The same reference is equal at once; otherwise the other object must be a
      // CompletedContinuation whose five fields all match under Intrinsics.areEqual.
      if (this != other) {
         if (!(other instanceof CompletedContinuation)) {
            return false;
         }

         CompletedContinuation that = (CompletedContinuation)other;
         if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.cancelHandler, that.cancelHandler)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.onCancellation, that.onCancellation)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.idempotentResume, that.idempotentResume)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.cancelCause, that.cancelCause)) {
            return false;
         }
      }

      return true;
   }

   /**
    * Folds the five fields as (((h0*31+h1)*31+h2)*31+h3)*31+h4 with null counting as 0, and int
    * overflow wraps; if only result is set and hashes to 7, the result is 7*31^4 = 6464647.
    */
   public final int hashCode(){
      Object value = this.result;
      int emptyHash = 0;
      int partHash;
      if (value == null) {
         partHash = 0;
      } else {
         partHash = value.hashCode();
      }

      int hash = partHash * 31;
      value = this.cancelHandler;
      if (value == null) {
         partHash = 0;
      } else {
         partHash = value.hashCode();
      }

      hash = (hash + partHash) * 31;
      ValueFunction cancellation = this.onCancellation;
      if (cancellation == null) {
         partHash = 0;
      } else {
         partHash = cancellation.hashCode();
      }

      hash = (hash + partHash) * 31;
      value = this.idempotentResume;
      int lastHash;
      if (value == null) {
         lastHash = 0;
      } else {
         lastHash = value.hashCode();
      }

      partHash = (hash + lastHash) * 31;
      Throwable cause = this.cancelCause;
      lastHash = emptyHash;
      if (cause != null) {
         lastHash = cause.hashCode();
      }

      return partHash + lastHash;
   }

   public final String toString(){
      // Lists every field in declaration order, for example CompletedContinuation(result=x,
      // cancelHandler=null, ..., cancelCause=null).
      StringBuilder builder = new StringBuilder("CompletedContinuation(result=");
      builder.append(this.result);
      builder.append(", cancelHandler=");
      builder.append(this.cancelHandler);
      builder.append(", onCancellation=");
      builder.append(this.onCancellation);
      builder.append(", idempotentResume=");
      builder.append(this.idempotentResume);
      builder.append(", cancelCause=");
      builder.append(this.cancelCause);
      builder.append(')');
      return builder.toString();
   }
}
