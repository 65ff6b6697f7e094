/*
 * Stand-in for GSYVideoPlayer's Debuger: writes the player's messages to the error log.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String message) {
        Log.e("GSYVideoPlayer", message);
    }
}
