/*
 * Wraps one of two TripartiteManager static factories as a Kotlin Function0, so callers that
 * accept a no-argument lambda can delay the call until invoke.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.functions.Function0;
import com.garlario.flash.manager.TripartiteManager;

/**
 * Kind 0 returns createInstance(); any other kind calls createWxApi() on every invoke.
 */
public final class TripartiteManagerSupplier implements Function0 {
    public final int kind;

    public TripartiteManagerSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TripartiteManager.createInstance();
            default:
                return TripartiteManager.createWxApi();
        }
    }
}
