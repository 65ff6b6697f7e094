/*
 * Deserializing any copy of this class returns PlatformSupport.defaultHelper instead of a new
 * object, through readResolve.
 */
package com.garlario.flash.obfuscated;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
    public static final SerializableSingleton instance = new SerializableSingleton();
    private static final long serialVersionUID = 0;

    private final Object readResolve() {
        return PlatformSupport.defaultHelper;
    }
}
