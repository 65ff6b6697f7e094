/*
 * Static track-selection hooks with no effect. shouldCancelLoad always answers false, so a call to
 * it never asks for a chunk load to be cancelled, whatever the position, chunk or queue.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

public abstract class TrackSelectionNoOp {
    public static void onTrackSelectionEnabled(ExoTrackSelection selection) {
    }

    public static void onTrackSelectionUpdated(ExoTrackSelection selection, boolean allowChunksizeChange) {
    }

    public static void onTrackSelectionDisabled(ExoTrackSelection selection) {
    }

    /**
     * The position, chunk and queue are ignored, so the answer is false even for an empty or null
     * queue.
     */
    public static boolean shouldCancelLoad(ExoTrackSelection selection, long playbackPositionUs, Chunk loadingChunk, List queue) {
        return false;
    }
}
