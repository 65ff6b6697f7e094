/*
 * Binder interface that reports an integer result code with a Bundle.
 */
package com.garlario.flash.obfuscated;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleResultCallback extends IInterface {
    public void onResult(int resultCode, Bundle extras);
}
