/*
 * Binder interface subtype that adds no methods of its own to IInterface.
 */
package com.garlario.flash.obfuscated;

import android.os.IInterface;

public interface OpenIdInterface extends IInterface {
}
