/*
 * Holds one static method taking a load error handling policy and a long; its body is empty, so
 * calls have no effect.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public abstract class LoadPolicies {
    public static void ignoreErrorPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy, long l) {}
}
