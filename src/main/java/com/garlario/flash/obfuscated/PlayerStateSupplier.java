/*
 * Defers one SimpleBasePlayer static call until get() is invoked, passing in the stored state and
 * the stored argument. actionId picks which call is made and which type the argument is cast to.
 */
package com.garlario.flash.obfuscated;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.Size;
import com.google.common.base.Supplier;

public final class PlayerStateSupplier implements Supplier {
    public final int actionId;
    public final SimpleBasePlayer.State state;
    public final Object argument;

    public PlayerStateSupplier(SimpleBasePlayer.State state, Object obj, int i) {
        this.actionId = i;
        this.state = state;
        this.argument = obj;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // The argument's type must match actionId, or get() throws ClassCastException. Any id
        // above 4 takes the default branch and expects a Size. For example, id 4 casts to
        // TrackSelectionParameters, while id 7 casts to Size.
        switch (this.actionId) {
            case 0:
                return SimpleBasePlayer.y(this.state, (SurfaceView) this.argument);
            case 1:
                return SimpleBasePlayer.R(this.state, (MediaMetadata) this.argument);
            case 2:
                return SimpleBasePlayer.s(this.state, (SurfaceHolder) this.argument);
            case 3:
                return SimpleBasePlayer.aa(this.state, (PlaybackParameters) this.argument);
            case 4:
                return SimpleBasePlayer.F(this.state, (TrackSelectionParameters) this.argument);
            default:
                return SimpleBasePlayer.E(this.state, (Size) this.argument);
        }
    }
}
