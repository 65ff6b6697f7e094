/*
 * Bundles a target object and an integer index into one callback that fits three library
 * interfaces: an accessibility command, a track-selection dialog result and a player listener
 * event. Each method casts target to the type its interface expects. It then forwards target,
 * index and the call's own arguments to a static helper of that library. The caller must therefore
 * pair the target's type with the interface it registers this object under, or the cast throws
 * ClassCastException.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Map;

public final class CallbackAdapter implements AccessibilityViewCommand, TrackSelectionDialogBuilder.DialogCallback, ListenerSet.Event {
    public final Object target;
    public final int index;
    /**
     * Read only by invoke: 1 routes to the MediaItem helper and any other value to the State
     * helper. perform and onTracksSelected ignore it.
     */
    public final int mode;

    public CallbackAdapter(Object obj, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.index = i;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return SideSheetBehavior.a((SideSheetBehavior) this.target, this.index, view, arguments);
    }

    @Override
    public final void invoke(Object listener) {
        int i = this.mode;
        Player.Listener listener2 = (Player.Listener) listener;
        int i2 = this.index;
        switch (i) {
            case 1:
                SimpleBasePlayer.S((MediaItem) this.target, i2, listener2);
                return;
            default:
                SimpleBasePlayer.H((SimpleBasePlayer.State) this.target, i2, listener2);
                return;
        }
    }

    @Override
    public final void onTracksSelected(boolean z, Map map) {
        TrackSelectionDialogBuilder.a((Player) this.target, this.index, z, map);
    }
}
