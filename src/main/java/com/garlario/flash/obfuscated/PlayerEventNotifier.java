/*
 * Holds static hooks, one per ExoPlayer Player.Listener callback, each taking the listener
 * followed by that callback's arguments. Every method body is empty, so calling any of them leaves
 * the listener and the player untouched. The class is abstract and has no instance members, so it
 * is only reached through these static calls.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public abstract class PlayerEventNotifier {

    public static void notifyRepeatModeChanged(Player.Listener listener, int repeatMode) {
    }

    public static void notifySeekBackIncrementChanged(Player.Listener listener, long seekBackIncrementMs) {
    }

    public static void notifySeekForwardIncrementChanged(Player.Listener listener, long seekForwardIncrementMs) {
    }

    public static void notifyRenderedFirstFrame(Player.Listener listener) {
    }

    public static void notifyLoadingChanged(Player.Listener listener, boolean isLoading) {
    }

    public static void notifyShuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {
    }

    public static void notifyPlayerStateChanged(Player.Listener listener, int playWhenReady, int playbackState) {
    }

    public static void notifyTimelineChanged(Player.Listener listener, Timeline timeline, int reason) {
    }

    public static void notifyTrackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters parameters) {
    }

    public static void notifyTracksChanged(Player.Listener listener, Tracks tracks) {
    }

    public static void notifyVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
    }

    public static void notifyVolumeChanged(Player.Listener listener, float volume) {
    }

    public static void notifyAudioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {
    }

    public static void notifyPlaybackSuppressionReasonChanged(Player.Listener listener, int reason) {
    }

    public static void notifyAvailableCommandsChanged(Player.Listener listener, Player.Commands commands) {
    }

    public static void notifyCueGroupChanged(Player.Listener listener, CueGroup cueGroup) {
    }

    public static void notifyCuesChanged(Player.Listener listener, List cues) {
    }

    public static void notifyDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    public static void notifyDeviceVolumeChanged(Player.Listener listener, int volume, boolean muted) {
    }

    public static void notifyEventsChanged(Player.Listener listener, Player player, Player.Events events) {
    }

    public static void notifyIsPlayingChanged(Player.Listener listener, boolean isPlaying) {
    }

    public static void notifySkipSilenceEnabledChanged(Player.Listener listener, boolean skipSilenceEnabled) {
    }

    public static void notifyDeviceMutedChanged(Player.Listener listener, boolean muted) {
    }

    public static void notifyMaxSeekToPreviousPositionChanged(Player.Listener listener, long maxSeekToPreviousPositionMs) {
    }

    public static void notifyMediaItemTransition(Player.Listener listener, MediaItem mediaItem, int reason) {
    }

    public static void notifyMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void notifyMetadataChanged(Player.Listener listener, Metadata metadata) {
    }

    public static void notifyPlayWhenReadyChanged(Player.Listener listener, boolean playWhenReady, int reason) {
    }

    public static void notifyPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void notifyPlaybackStateChanged(Player.Listener listener, int playbackState) {
    }

    public static void notifyPlaybackStateSuppressed(Player.Listener listener, int reason) {
    }

    public static void notifyPlayerError(Player.Listener listener, PlaybackException error) {
    }

    public static void notifyPlayerErrorChanged(Player.Listener listener, PlaybackException error) {
    }

    public static void notifyPlayWhenReadyChangedReason(Player.Listener listener, boolean playWhenReady, int reason) {
    }

    public static void notifyPlaylistMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void notifyShuffleModeChanged(Player.Listener listener, int shuffleMode) {
    }

    public static void notifyPositionDiscontinuity(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    public static void notifySeekProcessed(Player.Listener listener) {
    }
}
