/*
 * Draws a solid downward arrow sized to the drawable's bounds with the inherited paint. The
 * outline Path is cached and rebuilt only when the width or height changes.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public final class ArrowIconDrawable extends SolidColorDrawable {
    public int cachedHeight = 0;
    public int cachedWidth = 0;
    public final Path path = new Path();

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Downward arrow: a shaft with a 45-degree head, rebuilt when the bounds change.
        if (this.cachedWidth != width || this.cachedHeight != height) {
            // Thickness is 30/225 of the width with integer division: width 225 gives 30, and a
            // width of 7 or less gives 0.
            int thicknessPx = (width * 30) / 225;
            this.path.reset();
            float thickness = (float) thicknessPx;
            // 0.70710677 is cos 45°, the x and y offset of a 45-degree edge of that thickness.
            float edgeOffset = 0.70710677f * thickness;
            float right = (float) width;
            float centerX = right / 2.0f;
            float bottom = (float) height;
            // The outline starts at the tip, bottom center, runs to the left head corner at mid
            // height, then along the head's inner edge, up the left side of the shaft, across the
            // top, and mirrors down the right before closing at the tip.
            this.path.moveTo(centerX, bottom);
            float centerY = bottom / 2.0f;
            this.path.lineTo(0.0f, centerY);
            float headInnerY = centerY - edgeOffset;
            this.path.lineTo(edgeOffset, headInnerY);
            float halfThickness = thickness / 2.0f;
            float shaftLeft = centerX - halfThickness;
            // Dividing by 0.70710677 multiplies thickness by root two; with width and height 225,
            // the shaft meets the head at y of about 167.6.
            float shaftBottom = bottom - thickness / 0.70710677f - halfThickness;
            this.path.lineTo(shaftLeft, shaftBottom);
            this.path.lineTo(shaftLeft, 0.0f);
            float shaftRight = centerX + halfThickness;
            this.path.lineTo(shaftRight, 0.0f);
            this.path.lineTo(shaftRight, shaftBottom);
            this.path.lineTo(right - edgeOffset, headInnerY);
            this.path.lineTo(right, centerY);
            this.path.close();
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        canvas.drawPath(this.path, this.paint);
    }
}
