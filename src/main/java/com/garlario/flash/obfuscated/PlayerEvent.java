/*
 * Packs the arguments of one listener notification so a ListenerSet can deliver them later. Kind 0
 * carries an analytics event time, a media item and a reason for an AnalyticsListener. Kind 1
 * carries old and new position infos and a reason for a Player.Listener. invoke casts the fields
 * and the listener back according to kind. The listener passed in must therefore match the
 * constructor that was used, or the cast throws ClassCastException.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerEvent implements ListenerSet.Event {
    public final int kind;
    public final int reason;
    public final Object payload;
    /**
     * Typed as Bundleable so it can hold either a MediaItem or a PositionInfo.
     */
    public final Bundleable data;


    public PlayerEvent(final AnalyticsListener.EventTime timeline, final MediaItem mediaitem, final int reason) {
        this.kind = 0;

        this.payload = timeline;
        this.data = mediaitem;
        this.reason = reason;
    }

    public PlayerEvent(final Player.PositionInfo oldPosition, final Player.PositionInfo newPosition, final int reason) {
        this.kind = 1;

        this.reason = reason;
        this.payload = oldPosition;
        this.data = newPosition;
    }

    @Override
    public void invoke(final Object listener) {
        switch (kind) {
            case 0: {
                DefaultAnalyticsCollector.J(((AnalyticsListener.EventTime) payload), ((MediaItem) data), reason, ((AnalyticsListener) listener));
                break;
            }
            // Every kind other than 0 takes this branch.
            default: {
                SimpleBasePlayer.L(reason, (Player.PositionInfo) payload, (Player.PositionInfo) data, (Player.Listener) listener);
                break;
            }
        }
    }
}
