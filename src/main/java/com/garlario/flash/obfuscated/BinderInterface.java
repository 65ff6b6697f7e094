/*
 * Marker interface extending IInterface, the base type for Binder-backed interfaces, without
 * adding methods.
 */
package com.garlario.flash.obfuscated;

import android.os.IInterface;

public interface BinderInterface extends IInterface {}
