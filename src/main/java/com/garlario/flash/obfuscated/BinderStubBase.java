/*
 * Abstract Binder base for IdSupplierInterface implementations, with a TRANSACTION_CODE constant
 * set to 0.
 */
package com.garlario.flash.obfuscated;

import android.os.Binder;

public abstract class BinderStubBase extends Binder implements IdSupplierInterface {
   public static final int TRANSACTION_CODE;

   static {
      TRANSACTION_CODE = 0;
   }
}
