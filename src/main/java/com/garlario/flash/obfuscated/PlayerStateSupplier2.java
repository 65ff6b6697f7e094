/*
 * A Guava Supplier that defers a call to one of three static SimpleBasePlayer methods, passing the
 * stored state and flag. The choice is fixed at construction and the call runs again on each get.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

public final class PlayerStateSupplier2 implements Supplier {
    public final int mode;
    public final SimpleBasePlayer.State state;
    public final boolean flag;

    public PlayerStateSupplier2(SimpleBasePlayer.State state, boolean z, int i) {
        this.mode = i;
        this.state = state;
        this.flag = z;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                return SimpleBasePlayer.P(this.state, this.flag);
            case 1:
                return SimpleBasePlayer.x(this.state, this.flag);
            // Any mode other than 0 or 1 lands here.
            default:
                return SimpleBasePlayer.J(this.state, this.flag);
        }
    }
}
