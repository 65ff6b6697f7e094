/*
 * Holds one static ConcurrentHashMap with raw key and value types, shared by all code in the
 * process.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.ConcurrentHashMap;

public abstract class GlobalCache {
    public final static ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
