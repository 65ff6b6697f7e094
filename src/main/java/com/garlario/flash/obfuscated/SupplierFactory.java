package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.common.base.Supplier;

/**
 * Kind 0 delegates to DefaultPlaybackSessionManager.DEFAULT_SESSION_ID_GENERATOR.get(). Any other kind builds a new
 * DefaultLoadControl on every get(), with nothing cached.
 */
public final class SupplierFactory implements Supplier {
    public final int kind;

    public SupplierFactory(int kind) {
        this.kind = kind;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return DefaultPlaybackSessionManager.DEFAULT_SESSION_ID_GENERATOR.get();
            default:
                return new DefaultLoadControl();
        }
    }
}
