/*
 * Touch-handling helper that never consumes events: handleTouchEvent returns false and ignores
 * both arguments.
 */
package com.garlario.flash.obfuscated;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public abstract class SphericalTouchHelper {
    public static boolean handleTouchEvent(TouchTracker.Listener listener, MotionEvent motionEvent) {
        return false;
    }
}
