/*
 * Runnable that delivers one VideoPlayer listener callback chosen by kind: 0 onPrepared, 1
 * onAutoCompletion, 2 onSeekComplete, 3 onVideoSizeChanged, and any other value onError with -192
 * for both codes. Kinds 0 to 2 log cancelTimeOutBuffer through Debuger before the listener check.
 * The error kind logs only when a listener exists. Each kind reads listener() when the task runs,
 * so a listener cleared after posting is skipped rather than called.
 */
package com.garlario.flash.obfuscated;

import com.shuyu.gsyvideoplayer.utils.Debuger;

public final class PlayerTimeoutTask implements Runnable {
    public final int kind;
    public final VideoPlayer player;

    public PlayerTimeoutTask(VideoPlayer videoPlayer, int kind) {
        this.kind = kind;
        this.player = videoPlayer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoPlayer preparedPlayer = this.player;
                Debuger.printfError("cancelTimeOutBuffer");
                // listener() is called once to test and once to invoke, so it must return the same
                // non-null object both times for the callback to be delivered.
                if (preparedPlayer.listener() != null) {
                    preparedPlayer.listener().onPrepared();
                    break;
                }
                break;
            case 1:
                VideoPlayer completedPlayer = this.player;
                Debuger.printfError("cancelTimeOutBuffer");
                if (completedPlayer.listener() != null) {
                    completedPlayer.listener().onAutoCompletion();
                    break;
                }
                break;
            case 2:
                VideoPlayer seekedPlayer = this.player;
                Debuger.printfError("cancelTimeOutBuffer");
                if (seekedPlayer.listener() != null) {
                    seekedPlayer.listener().onSeekComplete();
                    break;
                }
                break;
            case 3:
                VideoPlayer resizedPlayer = this.player;
                if (resizedPlayer.listener() != null) {
                    resizedPlayer.listener().onVideoSizeChanged();
                    break;
                }
                break;
            default:
                VideoPlayer failedPlayer = this.player;
                if (failedPlayer.listener() != null) {
                    Debuger.printfError("time out for error listener");
                    // Both error arguments carry the same fixed -192 code.
                    failedPlayer.listener().onError(-192, -192);
                    break;
                }
                break;
        }
    }
}
