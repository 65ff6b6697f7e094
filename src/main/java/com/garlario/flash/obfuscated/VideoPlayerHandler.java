/*
 * Handler that runs player lifecycle steps for a BaseVideoManager on the looper it is given,
 * choosing by msg.what. Message 0 rebuilds and prepares the player, 2 releases the player and its
 * cache manager, and 3 releases the surface. All the state it changes lives on the owner. Posting
 * every step through this one handler keeps the steps in order on a single thread.
 */
package com.garlario.flash.obfuscated;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.shuyu.gsyvideoplayer.player.BasePlayerManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class VideoPlayerHandler extends Handler {
    public final BaseVideoManager owner;

    public VideoPlayerHandler(BaseVideoManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                try {
                    owner.videoWidth = 0;
                    owner.videoHeight = 0;
                    // Any earlier player is released before the replacement is made, so the owner
                    // never holds two live players.
                    IPlayerManager previous = owner.mediaPlayer;
                    if (previous != null) {
                        previous.release();
                    }
                    owner.mediaPlayer = PlayerFactory.getPlayManager();
                    // A fresh cache manager is made on every rebuild and the owner is registered
                    // with it; a null manager is allowed and passed on as null.
                    VideoCacheManager cacheManager = BaseVideoManager.createCacheManager();
                    owner.cacheManager = cacheManager;
                    if (cacheManager != null) {
                        cacheManager.setCacheAvailableListener(owner);
                    }
                    IPlayerManager created = owner.mediaPlayer;
                    if (created instanceof BasePlayerManager) {
                        ((BasePlayerManager) created).setPlayerInitSuccessListener(null);
                    }
                    // The whole Message is handed to initVideoPlayer along with the owner's
                    // context and cache manager.
                    owner.mediaPlayer.initVideoPlayer(owner.context, msg, null, owner.cacheManager);
                    IPlayerManager initialized = owner.mediaPlayer;
                    if (initialized != null) {
                        initialized.setNeedMute(false);
                    }
                    // Every listener points at the owner and is set before prepareAsync, so
                    // prepared, error and size callbacks reach the owner.
                    IMediaPlayer player = owner.mediaPlayer.getMediaPlayer();
                    player.setOnCompletionListener(owner);
                    player.setOnBufferingUpdateListener(owner);
                    player.setScreenOnWhilePlaying(true);
                    player.setOnPreparedListener(owner);
                    player.setOnSeekCompleteListener(owner);
                    player.setOnErrorListener(owner);
                    player.setOnInfoListener(owner);
                    player.setOnVideoSizeChangedListener(owner);
                    player.prepareAsync();
                } catch (Exception e) {
                    // Any failure during the rebuild is printed and reported to the owner as an
                    // error, since the owner may be left holding a player that was never prepared.
                    e.printStackTrace();
                    owner.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                }
                break;
            }
            case 2: {
                // The player is released before its cache manager.
                IPlayerManager playerManager = owner.mediaPlayer;
                if (playerManager != null) {
                    playerManager.release();
                }
                VideoCacheManager cacheManager = owner.cacheManager;
                if (cacheManager != null) {
                    cacheManager.release();
                }
                IPlayerManager playerManager1 = owner.mediaPlayer;
                if (playerManager1 != null) {
                    playerManager1.setNeedMute(false);
                }
                Debuger.printfError("cancelTimeOutBuffer");
                break;
            }
            case 3: {
                // The surface is released only when the message carries an object.
                if (msg.obj != null) {
                    IPlayerManager playerManager = owner.mediaPlayer;
                    if (playerManager != null) {
                        playerManager.releaseSurface();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
