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
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int origin, int price, String content) {
        // The constructor takes package name, pid and uid in that order, so content becomes the
        // package name, origin the pid and price the uid.
        return new MediaSessionManager.RemoteUserInfo(content, origin, price);
    }

    /**
     * 创建文本参数构建器
     */
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
