/*
 * Clamps a ViewGroup and its first child to width and height bounds, then posts a DelayedAction
 * built from onLaidOut. Sizes come from getMeasuredWidth and getMeasuredHeight, so the task needs
 * a completed measure pass to use real values. A bound of zero or less is treated as unset. Width
 * and height follow the same rules, except that only the width path rewrites a child size of -1
 * and subtracts the child's margins. Both layout params are written back before the post.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.view.ViewGroup;

public final class ViewResizeTask implements Runnable
{
    public final Runnable onLaidOut;
    public final int maxHeight;
    public final int maxWidth;
    public final int minHeight;
    public final int minWidth;
    public final ViewGroup target;
    
    public ViewResizeTask(final ViewGroup target, final int maxWidth, final int minWidth, final int maxHeight, final int minHeight, final Runnable onLaidOut) {
        this.target = target;
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        this.onLaidOut = onLaidOut;
    }
    
    @Override
    public final void run() {
        final ViewGroup target = this.target;
        final ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        final View child = target.getChildAt(0);
        // With no first child nothing changes and onLaidOut is never posted.
        if (child == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams2 = child.getLayoutParams();
        final int measuredWidth = target.getMeasuredWidth();
        final int maxWidth = this.maxWidth;
        final int minWidth = this.minWidth;
        if (maxWidth > 0) {
            // The group shrinks only when its measured width is above the maximum. For example,
            // measured 800 with max 600 sets width 600, while measured 500 leaves the group's
            // width as it was.
            if (measuredWidth > maxWidth) {
                layoutParams.width = Math.min(measuredWidth, maxWidth);
            }
            // A child width of -1 becomes the smaller of the measured width and the maximum, minus
            // left and right margins when the params carry them; for example, measured 800, max
            // 600 and margins of 16 each give 568.
            if (layoutParams2.width == -1) {
                layoutParams2.width = Math.min(measuredWidth, maxWidth);
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)layoutParams2;
                    layoutParams2.width = layoutParams2.width - marginParams.leftMargin - marginParams.rightMargin;
                }
            }
            // A positive minimum overrides both widths with the smaller of minimum and maximum;
            // for example, min 700 with max 600 gives 600, so the maximum still wins.
            if (minWidth > 0) {
                layoutParams.width = Math.min(minWidth, maxWidth);
                layoutParams2.width = Math.min(minWidth, maxWidth);
            }
        }
        else if (minWidth > 0) {
            // With no maximum, a positive minimum is applied as given to both the group and the
            // child.
            layoutParams.width = minWidth;
            layoutParams2.width = minWidth;
        }
        final int maxHeight = this.maxHeight;
        final int minHeight = this.minHeight;
        // Height mirrors width, but the child's height is set only by the minimum branch, never
        // from the measured height.
        if (maxHeight > 0) {
            final int measuredHeight = target.getMeasuredHeight();
            if (measuredHeight > maxHeight) {
                layoutParams.height = Math.min(measuredHeight, maxHeight);
            }
            if (minHeight > 0) {
                layoutParams.height = Math.min(minHeight, maxHeight);
                layoutParams2.height = Math.min(minHeight, maxHeight);
            }
        }
        else if (minHeight > 0) {
            layoutParams.height = minHeight;
            layoutParams2.height = minHeight;
        }
        // Both params objects were changed in place, and setting them back makes each view request
        // a new layout with the new sizes.
        child.setLayoutParams(layoutParams2);
        target.setLayoutParams(layoutParams);
        // post queues the action on the view's message queue, so it runs on a later turn of the UI
        // thread instead of inside this call.
        target.post(new DelayedAction(this.onLaidOut, 14));
    }
}
