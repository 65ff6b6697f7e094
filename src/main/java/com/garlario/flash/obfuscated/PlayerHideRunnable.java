/*
 * Wraps one of two control actions on a PlayerControlView in a Runnable, chosen by the mode fixed
 * at construction.
 */
package com.garlario.flash.obfuscated;

import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * 将PlayerControlView相关的Runable封装在此类
 */
public final class PlayerHideRunnable implements Runnable {

    public final int mode;
    public final PlayerControlView view;

    public PlayerHideRunnable(PlayerControlView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        // Mode 0 calls the static PlayerControlView.a; every other value, including negatives,
        // calls hide().
        switch (mode) {
            case 0 -> PlayerControlView.a(view);
            default -> view.hide();
        }
    }

}
