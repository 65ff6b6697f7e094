/*
 * Delivers one player event to a VideoPlayer's listener as a Runnable. Type 0 selects the error
 * path and any other type selects the info path; what and extra are forwarded unchanged.
 */
package com.garlario.flash.obfuscated;

import com.shuyu.gsyvideoplayer.utils.Debuger;

public final class PlayerEventRunnable implements Runnable {
    public final int type;
    public final VideoPlayer player;
    public final int what;
    public final int extra;

    public PlayerEventRunnable(VideoPlayer player, int what, int extra, int type) {
        this.type = type;
        this.player = player;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // type is fixed at construction, so a given runnable always delivers the same kind of
        // event; for example, type 5 goes to onInfo.
        switch (this.type) {
            case 0:
                VideoPlayer videoPlayer = this.player;
                // The logged text is fixed and does not include what or extra.
                Debuger.printfError("cancelTimeOutBuffer");
                // With no listener set, the event is dropped without any report.
                if (videoPlayer.listener() != null) {
                    videoPlayer.listener().onError(this.what, this.extra);
                }
                break;
            default:
                VideoPlayer videoPlayer2 = this.player;
                int what = this.what;
                videoPlayer2.getClass();
                if (videoPlayer2.listener() != null) {
                    videoPlayer2.listener().onInfo(what, this.extra);
                }
                break;
        }
    }
}
