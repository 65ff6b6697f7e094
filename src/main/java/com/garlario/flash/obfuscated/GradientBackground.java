/*
 * Each draw rebuilds the shared path and both shaders from the current bounds, so the gradients
 * follow any resize. The fill is painted first and the border is stroked over the same path. Alpha
 * and color filter changes go to both paints.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle with a gradient fill and a gradient border. radii are the eight x/y corner
 * radii in px; the two directions (border, fill) use GradientBorderUtils' angle codes: 1 left to
 * right, 2 top to bottom, 3 bottom to top, 4 top-left to bottom-right, 5 bottom-right to top-left,
 * 6 top-right to bottom-left, 7 bottom-left to top-right.
 */
public class GradientBackground extends Drawable {
    private final int[] borderColors;
    private final int[] fillColors;
    private final float strokeWidth;
    private final float[] radii;
    private final int borderAngle;
    private final int fillAngle;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public GradientBackground(int[] borderColors, int[] fillColors, float strokeWidth, float[] radii, int borderAngle, int fillAngle) {
        this.borderColors = borderColors;
        this.fillColors = fillColors;
        this.strokeWidth = strokeWidth;
        this.radii = radii;
        this.borderAngle = borderAngle;
        this.fillAngle = fillAngle;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // A stroke is centred on its path, so half of it would fall outside the bounds; insetting
        // by half keeps it inside. For example, with bounds 0..100 and stroke 4, the path runs
        // 2..98 and the stroke covers 0..100.
        rect.inset(strokeWidth / 2f, strokeWidth / 2f);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        paint(fillPaint, fillColors, fillAngle, rect);
        canvas.drawPath(path, fillPaint);
        // A stroke width of 0 makes Android draw a one-pixel hairline, so the border is skipped
        // entirely instead.
        if (strokeWidth > 0f) {
            paint(borderPaint, borderColors, borderAngle, rect);
            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * LinearGradient needs at least two colors, so shorter arrays fall back to a plain color. One
     * color fills solid, and an empty array gives color 0, which is fully transparent.
     */
    private static void paint(Paint paint, int[] colors, int angle, RectF r) {
        if (colors.length < 2) {
            paint.setShader(null);
            paint.setColor(colors.length == 1 ? colors[0] : 0);
            return;
        }
        // These start values give the left-to-right line along the top edge, used for code 1 and
        // any unknown code. Each case then moves only the ends it needs, for example 4 gives
        // (left, top) to (right, bottom).
        float x0 = r.left, y0 = r.top, x1 = r.right, y1 = r.top;
        switch (angle) {
            case 2: x1 = r.left; y1 = r.bottom; break;
            case 3: y0 = r.bottom; x1 = r.left; break;
            case 4: y1 = r.bottom; break;
            case 5: x0 = r.right; y0 = r.bottom; x1 = r.left; break;
            case 6: x0 = r.right; x1 = r.left; y1 = r.bottom; break;
            case 7: y0 = r.bottom; break;
            default: break;
        }
        // Null positions spread the colors evenly along the line, and CLAMP holds the end colors
        // beyond it.
        paint.setShader(new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because the colors and alpha may leave parts of the drawable
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
