/*
 * Runs one of two steps of a popup's scale-in, chosen by mode. Mode 0 reads the animation type's
 * ordinal from ColorStringUtils.ordinal and sets the pivot and zero scale on the affected axes. It
 * stores a starting scroll offset in scrollStartX and scrollStartY of the shared
 * PopupAnimationState and scrolls the target view there. Any other mode starts a 0-to-1
 * ValueAnimator whose frames go to an AnimationUpdateListener built with mode 1.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * 将PopupAnimationState中缩放动画相关的Runable封装在此类
 */
public final class PopupScaleRunnable implements Runnable {

    public final int mode;
    public final PopupAnimationState popup;

    public PopupScaleRunnable(PopupAnimationState popup, int mode) {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                // 按动画类型设置缩放中心与初始滚动偏移
                switch (ColorStringUtils.ordinal(popup.animationType)) {
                    default -> {
                    }

                    // Sets the pivot on the left edge at mid height and collapses width only. A
                    // 300x201 view gets pivot (0, 100), since the int division truncates, and
                    // scroll (300, 0).
                    case 13 -> {
                        popup.targetView.setPivotX(0);
                        popup.targetView.setPivotY(popup.targetView.getMeasuredHeight() / 2);
                        popup.scrollStartX = popup.targetView.getMeasuredWidth();
                        popup.scrollStartY = 0;
                        popup.targetView.setScaleX(0);
                    }

                    // Pivots at the top-left corner with both axes collapsed; the scroll starts at
                    // (width, height).
                    case 14 -> {
                        popup.targetView.setPivotX(0);
                        popup.targetView.setPivotY(0);
                        popup.scrollStartX = popup.targetView.getMeasuredWidth();
                        popup.scrollStartY = popup.targetView.getMeasuredHeight();
                        popup.targetView.setScaleX(0);
                        popup.targetView.setScaleY(0);
                    }

                    // Collapses only height, about the top centre. scrollStartX is not assigned in
                    // this case, so it keeps its previous value.
                    case 15 -> {
                        popup.targetView.setPivotX(popup.targetView.getMeasuredWidth() / 2);
                        popup.targetView.setPivotY(0);
                        popup.scrollStartY = popup.targetView.getMeasuredHeight();
                        popup.targetView.setScaleY(0);
                    }

                    // Pivots at the top-right corner; the negative width offset mirrors case 14
                    // horizontally.
                    case 16 -> {
                        popup.targetView.setPivotX(popup.targetView.getMeasuredWidth());
                        popup.targetView.setPivotY(0);
                        popup.scrollStartX = -popup.targetView.getMeasuredWidth();
                        popup.scrollStartY = popup.targetView.getMeasuredHeight();
                        popup.targetView.setScaleX(0);
                        popup.targetView.setScaleY(0);
                    }

                    // Collapses only width, about the right edge at mid height. scrollStartY is
                    // not assigned here and keeps its previous value.
                    case 17 -> {
                        popup.targetView.setPivotX(popup.targetView.getMeasuredWidth());
                        popup.targetView.setPivotY(popup.targetView.getMeasuredHeight() / 2);
                        popup.scrollStartX = -popup.targetView.getMeasuredWidth();
                        popup.targetView.setScaleX(0);
                    }

                    // Pivots at the bottom-right corner with both offsets negative, mirroring case
                    // 14 on both axes.
                    case 18 -> {
                        popup.targetView.setPivotX(popup.targetView.getMeasuredWidth());
                        popup.targetView.setPivotY(popup.targetView.getMeasuredHeight());
                        popup.scrollStartX = -popup.targetView.getMeasuredWidth();
                        popup.scrollStartY = -popup.targetView.getMeasuredHeight();
                        popup.targetView.setScaleX(0);
                        popup.targetView.setScaleY(0);
                    }

                    // Collapses only height, about the bottom centre. scrollStartX keeps its
                    // previous value.
                    case 19 -> {
                        popup.targetView.setPivotX(popup.targetView.getMeasuredWidth() / 2);
                        popup.targetView.setPivotY(popup.targetView.getMeasuredHeight());
                        popup.scrollStartY = -popup.targetView.getMeasuredHeight();
                        popup.targetView.setScaleY(0);
                    }

                    // Pivots at the bottom-left corner, with a positive x offset and a negative y
                    // offset.
                    case 20 -> {
                        popup.targetView.setPivotX(0);
                        popup.targetView.setPivotY(popup.targetView.getMeasuredHeight());
                        popup.scrollStartX = popup.targetView.getMeasuredWidth();
                        popup.scrollStartY = -popup.targetView.getMeasuredHeight();
                        popup.targetView.setScaleX(0);
                        popup.targetView.setScaleY(0);
                    }
                }
                // One scrollTo after the switch applies the stored offsets, so each case only sets
                // pivot, scale and offsets. The content starts displaced by the full measured size
                // toward the chosen direction.
                popup.targetView.scrollTo(popup.scrollStartX, popup.scrollStartY);
            }

            default -> {
                // The animator only produces fractions from 0 to 1 over popup.animationDuration
                // with ease-in-out timing; what changes per frame is decided by the listener.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.addUpdateListener(new AnimationUpdateListener(this, 1));
                animator.setDuration(popup.animationDuration).setInterpolator(new FastOutSlowInInterpolator());
                animator.start();
            }
        }
    }

}
