/*
 * Stand-in for GSYVideoPlayer's lock-button listener: told when the player's lock button locks or
 * unlocks the controls. The stand-in player has no lock button of its own, so it only keeps it.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
