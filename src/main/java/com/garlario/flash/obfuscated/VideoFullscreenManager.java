/*
 * Lazily created singleton video manager built on BaseVideoManager, whose message handler runs on
 * the main looper. handleBackPress checks whether a view with adFullViewId sits under the
 * activity's content view. If it does, the method hides the navigation keys, tells the last
 * listener to leave full screen, and reports the back press as handled.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public final class VideoFullscreenManager extends BaseVideoManager {
    public static VideoFullscreenManager instance;
    public static final int adSmallViewId = VideoViewIds.ad_small_id;
    public static final int adFullViewId = VideoViewIds.ad_full_id;

    public static boolean handleBackPress(Context context) {
        if (((ViewGroup) CommonUtil.scanForActivity(context).findViewById(android.R.id.content)).findViewById(adFullViewId) == null) {
            return false;
        }
        CommonUtil.hideNavKey(context);
        if (getInstance().lastListener() != null) {
            getInstance().lastListener().onBackFullscreen();
        }
        return true;
    }

    public static synchronized VideoFullscreenManager getInstance() {
        VideoFullscreenManager videoFullscreenManager;
        synchronized (VideoFullscreenManager.class) {
            if (instance == null) {
                VideoFullscreenManager videoFullscreenManager2 = new VideoFullscreenManager();
                videoFullscreenManager2.mediaHandler = new VideoMessageHandler(videoFullscreenManager2, Looper.getMainLooper());
                // new Handler() binds to the calling thread's looper, so the first getInstance
                // call must come from a thread that has one.
                videoFullscreenManager2.mainHandler = new Handler();
                instance = videoFullscreenManager2;
            }
            videoFullscreenManager = instance;
        }
        return videoFullscreenManager;
    }
}
