/*
 * Stand-in for GSYVideoPlayer's OrientationUtils: while enabled, it turns the activity to follow
 * the device's rotation (landscape either way, or portrait unless the player is locked to
 * landscape), as far as the player allows automatic rotation. getScreenType() gives the current
 * orientation as an ActivityInfo.SCREEN_ORIENTATION_* value (0 landscape, 1 portrait, 8 reverse
 * landscape). resolveByClick turns it between landscape and portrait by hand.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class OrientationUtils {
    private final Activity activity;
    private final GSYVideoView player;
    private final OrientationEventListener listener;
    private int screenType;

    public OrientationUtils(Activity activity, GSYVideoView player) {
        this.activity = activity;
        this.player = player;
        screenType = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || !player.isRotateViewAuto()) {
                    return;
                }
                int type;
                if (degrees >= 60 && degrees <= 120) {
                    type = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (degrees >= 240 && degrees <= 300) {
                    type = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if ((degrees <= 30 || degrees >= 330) && !player.isLockLand()) {
                    type = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    return;
                }
                if (type != screenType) {
                    screenType = type;
                    activity.setRequestedOrientation(type);
                }
            }
        };
    }

    public int getScreenType() {
        return screenType;
    }

    /** The full-screen button: turns the activity to landscape from portrait, else to portrait. */
    public void resolveByClick() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(screenType);
    }

    public void setEnable(boolean enable) {
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    public void releaseListener() {
        listener.disable();
    }
}
