/*
 * Marker interface extending IInterface that declares no methods of its own.
 */
package com.garlario.flash.obfuscated;

import android.os.IInterface;

public interface RemoteInterface2 extends IInterface {
}
