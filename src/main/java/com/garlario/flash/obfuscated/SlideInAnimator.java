/*
 * Moves a view between its resting translation and an offset that puts it past one edge of its
 * parent. saveState records the resting translation as the end point and shifts the view off that
 * edge. animateIn animates toward the off-edge offset, and animateOut animates back to the saved
 * end point. StringFormatter.resolveDirection picks the edge: 9 left, 10 right, 11 top, 12 bottom;
 * any other value moves nothing. saveState has to run before animateOut, or endX and endY stay at
 * 0.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class SlideInAnimator extends ViewAnimatorBase {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    public SlideInAnimator(View target, int delay, int direction) {
        super(target, delay, direction);
    }

    @Override
    public final void saveState() {
        if (this.skipSaveState) {
            return;
        }

        // The translation at this moment is the resting point that animateOut returns to.
        this.endX = this.target.getTranslationX();
        this.endY = this.target.getTranslationY();

        switch (StringFormatter.resolveDirection(this.direction)) {
            // Shifts left by the view's right coordinate, so its right edge lands on the parent's
            // left edge: right 300 subtracts 300 from the current translation.
            case 9:  // Left
                this.target.setTranslationX(this.target.getTranslationX() 
                    - this.target.getRight());
                break;
                
            // Shifts right by parent width minus left, so the left edge lands on the parent's
            // right edge: width 1080 and left 100 add 980.
            case 10: // Right
                this.target.setTranslationX(this.target.getTranslationX() 
                    + (((View)this.target.getParent()).getMeasuredWidth() 
                    - this.target.getLeft()));
                break;
                
            // Shifts up by the bottom coordinate, so the bottom edge lands on the parent's top
            // edge.
            case 11: // Top
                this.target.setTranslationY(this.target.getTranslationY() 
                    - this.target.getBottom());
                break;
                
            // Shifts down by parent height minus top, so the top edge lands on the parent's bottom
            // edge: height 1920 and top 400 add 1520.
            case 12: // Bottom
                this.target.setTranslationY(this.target.getTranslationY() 
                    + (((View)this.target.getParent()).getMeasuredHeight() 
                    - this.target.getTop()));
                break;
        }

        // Records the shifted offset the view now sits at.
        this.startX = this.target.getTranslationX();
        this.startY = this.target.getTranslationY();
    }

    @Override
    public final void animateIn() {
        if (this.skipAnimateIn) {
            return;
        }

        ViewPropertyAnimator animator = null;
        switch (StringFormatter.resolveDirection(this.direction)) {
            // Unlike saveState, the targets here are absolute offsets that ignore any prior
            // translation, and they overwrite startX or startY.
            case 9:  // Left
                animator = this.target.animate()
                    .translationX(this.startX = -this.target.getRight());
                break;
                
            case 10: // Right
                animator = this.target.animate()
                    .translationX(this.startX = ((View)this.target.getParent())
                        .getMeasuredWidth() - this.target.getLeft());
                break;
                
            case 11: // Top
                animator = this.target.animate()
                    .translationY(this.startY = -this.target.getBottom());
                break;
                
            case 12: // Bottom
                animator = this.target.animate()
                    .translationY(this.startY = ((View)this.target.getParent())
                        .getMeasuredHeight() - this.target.getTop());
                break;
        }

        // Runs at 80% of the duration, so 500 ms becomes 400 ms; withLayer uses a hardware layer
        // while it runs.
        if (animator != null) {
            animator.setInterpolator(new FastOutSlowInInterpolator())
                .setDuration((long)(this.duration * 0.8))
                .withLayer()
                .setListener(new SlideAnimatorListener(this, 1));
            animator.start();
        }
    }

    @Override
    public final void animateOut() {
        // Only the axis of the resolved edge is animated back; the other axis keeps its current
        // translation.
        ViewPropertyAnimator animator = null;
        switch (StringFormatter.resolveDirection(this.direction)) {
            case 9:  // Left
            case 10: // Right
                animator = this.target.animate()
                    .translationX(this.endX);
                break;
                
            case 11: // Top
            case 12: // Bottom
                animator = this.target.animate()
                    .translationY(this.endY);
                break;
        }

        if (animator != null) {
            // Runs for the full duration, with no listener attached.
            animator.setInterpolator(new FastOutSlowInInterpolator())
                .setDuration((long)this.duration)
                .withLayer()
                .start();
        }

        this.target.getTranslationY();
    }
}
