package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * Toast 代理接口
 */
public interface ToastDelegate {

    /**
     * 设置文本
     *
     * @param text  文本
     */
    void setText(CharSequence text);

    /**
     * 设置视图
     *
     * @param view  视图
     */
    void setView(View view);

    /**
     * 设置边距
     *
     * @param horizontalMargin  水平边距
     * @param verticalMargin    垂直边距
     */
    void setMargin(float horizontalMargin, float verticalMargin);

    /**
     * 设置显示时长
     *
     * @param duration  时长
     */
    void setDuration(int duration);

    /**
     * 设置重力位置
     *
     * @param gravity   位置
     * @param xOffset   X轴偏移量
     * @param yOffset   Y轴偏移量
     */
    void setGravity(int gravity, int xOffset, int yOffset);

    /**
     * 显示
     */
    void show();

    /**
     * 取消
     */
    void cancel();
}
