/*
 * Stand-in for GSYVideoPlayer's GSYVideoType: the process-wide show type that tells every player's
 * render view (GSYVideoGLView) how to fit the video into the player. 0 (the default) shows the
 * whole video at its aspect ratio; a negative type stretches it to fill the player; a positive type
 * fills the player at the video's aspect ratio and crops what overflows.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
