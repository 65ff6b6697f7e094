/*
 * Binder interface type with no methods beyond those of IInterface.
 */
package com.garlario.flash.obfuscated;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
