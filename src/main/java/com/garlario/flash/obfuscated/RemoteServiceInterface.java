/*
 * Marker interface over IInterface for a binder-backed remote service; it adds no methods.
 */
package com.garlario.flash.obfuscated;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
