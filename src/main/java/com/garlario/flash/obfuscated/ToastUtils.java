package com.garlario.flash.obfuscated;

import android.text.TextUtils;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Three things share this name in the code:
 * - the app's toast call: show/showToast hand the text to DispatchTask kind 1 on the main thread,
 *   with the style and the toast controller FlashDreamApplication set up;
 * - the attribution report's once-per-process state read by MainActivity (launchTime, initConfig,
 *   initialized);
 * - the base of the video players' callbacks (ActivityEventAdapter, ThumbVisibilityCallback):
 *   the player library's VideoAllCallBack, whose hooks do nothing unless overridden;
 * plus two byte-range helpers of SegmentedByteString.
 */
public class ToastUtils implements VideoAllCallBack {
    /** When the attribution report first ran in this process; -1 until then. */
    public static long launchTime = -1L;
    public static Object initConfig;
    public static boolean initialized;

    /** Texts longer than 20 characters stay up longer. Empty texts show nothing. */
    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastConfig params = new ToastConfig();
        params.text = text.toString();
        params.duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        params.position = ToastManager.style;
        ToastController.HANDLER.post(new DispatchTask(1, ToastManager.controller, params));
    }

    public static void showToast(String text) {
        show(text);
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onEventFired(String url, Object... objects) {
    }

    public void onReady() {
    }

    public void onFinished() {
    }

    public void onCleared() {
    }

    public void onPlaybackStarting() {
    }

    public void onPlaybackEnded() {
    }

    public void onPlaybackStopped() {
    }

    /** Whether byteCount bytes of a from aOffset equal those of b from bOffset. */
    public static boolean arrayRangeEquals(byte[] a, int aOffset, int bOffset, byte[] b, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
