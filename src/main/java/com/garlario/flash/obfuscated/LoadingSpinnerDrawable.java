/*
 * Draws a twelve-spoke loading spinner whose spokes step through rising alpha. A repeating
 * ValueAnimator drives the rotation. start registers this drawable as update listener and starts
 * the animator. Each update snaps the rotation to a multiple of 30 degrees and invalidates. draw
 * rebuilds the spoke path only when the bounds size changes.
 */
package com.garlario.flash.obfuscated;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public final class LoadingSpinnerDrawable extends SolidColorDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public int cachedHeight;
    public int cachedWidth;
    public final Path path;
    public int rotation;


    public LoadingSpinnerDrawable() {
        this.cachedWidth = 0;
        this.cachedHeight = 0;
        this.rotation = 0;
        Path path = new Path();
        this.path = path;
        // Counts from 30 to 3600 over ten seconds and restarts forever. A null interpolator gives
        // linear progress.
        ValueAnimator animator = ValueAnimator.ofInt(30, 3600);
        this.animator = animator;
        animator.setDuration(10000L);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // The spoke radius is one 22nd of the width, with a floor of 1. At width 44 the radius is
        // 2.
        float radius = Math.max(1.0f, width / 22.0f);
        Path path = this.path;
        if (this.cachedWidth != width || this.cachedHeight != height) {
            path.reset();
            // Each spoke is a capsule: a rectangle from width-5r to width-r on the horizontal
            // centre line, capped at both ends by circles of radius r. At width 44 with r=2, the
            // spoke spans x 34 to 42.
            path.addCircle(width - radius, height / 2.0f, radius, Path.Direction.CW);
            path.addRect(width - (radius * 5), (height / 2.0f) - radius, width - radius, (height / 2.0f) + radius, Path.Direction.CW);
            path.addCircle(width - (radius * 5), height / 2.0f, radius, Path.Direction.CW);
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        canvas.save();
        canvas.rotate(this.rotation, width / 2.0f, height / 2.0f);
        for (int spoke = 0; spoke < 12; spoke++) {
            // Alpha starts at 85 for the first spoke and rises by 17 for each spoke after it,
            // capped at 255.
            this.paint.setAlpha(Math.min(255, (spoke + 5) * 17));
            // Rotating before each draw places the 12 spokes 30 degrees apart, making a full turn.
            // save and restore undo all the rotations.
            canvas.rotate(30.0f, width / 2.0f, height / 2.0f);
            canvas.drawPath(path, this.paint);
        }
        canvas.restore();
    }

    @Override // android.graphics.drawable.Animatable
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Integer division snaps the angle down, so 95 becomes 90 and the spinner moves in whole
        // spoke steps.
        this.rotation = (((Integer) valueAnimator.getAnimatedValue()).intValue() / 30) * 30;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Animatable
    public final void start() {
        // The running check stops the update listener from being added twice.
        if (animator.isRunning()) {
            return;
        }
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override // android.graphics.drawable.Animatable
    public final void stop() {
        if (animator.isRunning()) {
            // All listeners are removed before cancel, so none receive the cancel or end
            // callbacks. This also drops any listeners that other code attached.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
