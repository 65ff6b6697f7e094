/*
 * Extends Android's IInterface and declares nothing further of its own.
 */
package com.garlario.flash.obfuscated;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
