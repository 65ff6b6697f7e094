/*
 * Static factories for a media session RemoteUserInfo and a PrecomputedText parameter builder;
 * both framework types exist only from API level 28.
 */
package com.garlario.flash.obfuscated;

import android.media.session.MediaSessionManager;
import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * 平台兼容性工具类
 * 用于处理不同Android版本的兼容问题
 */
public abstract class PlatformCompat2 {
    /**
     * 创建RemoteUserInfo对象
     */
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        // The constructor takes package name, pid and uid in that order.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    /**
     * 创建文本参数构建器
     */
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
