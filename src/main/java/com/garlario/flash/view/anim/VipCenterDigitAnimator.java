/*
 * Keeps six single-digit TextViews in step with a countdown and animates only the digits that
 * change. setupViews must run before any update, because without views setDigit quietly does
 * nothing. release cancels running animations and drops the views, after which updates are again
 * no-ops until setupViews runs once more.
 */
package com.garlario.flash.view.anim;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garlario.flash.R;

/**
 * 会员倒计时数字（分:秒.毫秒，各两位）的显示与翻动动画：
 * 分、秒的某一位变化时，新数字从下方滑入。
 */
public class VipCenterDigitAnimator {
    private final float slideDistance;
    private TextView[] digitViews;

    public VipCenterDigitAnimator(Context context) {
        // 8 dp converted to pixels, the distance a new digit slides up from.
        slideDistance = 8 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Finds the six digit views (minute, second, millisecond; tens then ones) under root.
     */
    public void setupViews(View root) {
        digitViews = new TextView[]{
                root.findViewById(R.id.tv_minute_tens), root.findViewById(R.id.tv_minute_ones),
                root.findViewById(R.id.tv_second_tens), root.findViewById(R.id.tv_second_ones),
                root.findViewById(R.id.tv_millisecond_tens), root.findViewById(R.id.tv_millisecond_ones)};
    }

    public void setTimeWithoutAnimation(int minutes, int seconds, int hundredths) {
        // Each field must be 0–99 so that it fills exactly two characters. For example, 3, 7 and
        // 45 give "030745".
        String text = String.format("%02d%02d%02d", minutes, seconds, hundredths);
        for (int i = 0; i < 6; i++) {
            setDigit(i, text.charAt(i), false);
        }
    }

    /**
     * One tick: minutes and seconds roll in when they change; the two millisecond places show the
     * tenths and a fast-changing digit as they are.
     */
    public void updateVisibleMilliseconds(int minutes, int seconds, int tenths, int flickerDigit) {
        String text = String.format("%02d%02d", minutes, seconds);
        for (int i = 0; i < 4; i++) {
            setDigit(i, text.charAt(i), true);
        }
        // The remainder keeps a single digit, for example 13 shows '3'.
        setDigit(4, Character.forDigit(tenths % 10, 10), false);
        setDigit(5, Character.forDigit(flickerDigit % 10, 10), false);
    }

    private void setDigit(int index, char digit, boolean animate) {
        TextView view = digitViews != null ? digitViews[index] : null;
        if (view == null) {
            return;
        }
        String value = String.valueOf(digit);
        // An unchanged digit returns early, so each tick rolls only the digits that actually
        // changed.
        if (value.contentEquals(view.getText())) {
            return;
        }
        view.setText(value);
        if (animate) {
            // Cancels any roll still running on this digit, then restarts it from below and
            // transparent.
            view.animate().cancel();
            view.setTranslationY(slideDistance);
            view.setAlpha(0f);
            view.animate().translationY(0f).alpha(1f).setDuration(200).start();
        }
    }

    public void release() {
        if (digitViews != null) {
            for (TextView view : digitViews) {
                if (view != null) {
                    view.animate().cancel();
                }
            }
        }
        // With the views dropped, later setDigit calls return at once.
        digitViews = null;
    }
}
