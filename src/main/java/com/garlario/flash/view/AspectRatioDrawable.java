/*
 * Draws an unfilled, stroked rectangle with a fixed width-to-height ratio, centered in its bounds.
 * draw first fits the stroke inside the bounds, then sizes the rectangle from the ratio with an
 * optional minimum for the shorter side, and finally shrinks it so it never exceeds the bounds.
 */
package com.garlario.flash.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** 自定义宽高比绘制 Drawable */
public class AspectRatioDrawable extends Drawable {
    private final Paint paint;
    private final float aspectRatio;
    private final boolean maintainMinSide;
    private final int minSideLength;

    public AspectRatioDrawable(int strokeColor, float strokeWidth, int widthRatio, int heightRatio, boolean maintainMinSide, int minSideLength) {
        // Float division, so 16:9 becomes about 1.778 rather than 1.
        this.aspectRatio = (float) widthRatio / heightRatio;
        this.maintainMinSide = maintainMinSide;
        this.minSideLength = minSideLength;
        
        this.paint = new Paint();
        this.paint.setColor(strokeColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke straddles the rectangle's edge, so removing one full stroke width leaves half
        // a stroke of room on each side.
        float width = bounds.width() - paint.getStrokeWidth();
        float height = bounds.height() - paint.getStrokeWidth();

        float targetWidth, targetHeight;
        
        if (aspectRatio >= 1) {
            // 横向比例
            if (maintainMinSide) {
                // 保持最小边长度
                targetHeight = Math.max(minSideLength, width / aspectRatio);
                targetWidth = targetHeight * aspectRatio;
            } else {
                targetWidth = width;
                targetHeight = targetWidth / aspectRatio;
            }
        } else {
            // 纵向比例
            if (maintainMinSide) {
                // 保持最小边长度
                targetWidth = Math.max(minSideLength, height * aspectRatio);
                targetHeight = targetWidth / aspectRatio;
            } else {
                targetHeight = height;
                targetWidth = targetHeight * aspectRatio;
            }
        }

        // 确保不超过边界
        if (targetWidth > width) {
            targetWidth = width;
            targetHeight = targetWidth / aspectRatio;
        }
        if (targetHeight > height) {
            targetHeight = height;
            targetWidth = targetHeight * aspectRatio;
        }

        // For 100x60 bounds at 0,0 with a 4px stroke and 16:9, the rectangle is 96x54 with left 2
        // and top 3.
        float left = bounds.left + (bounds.width() - targetWidth) / 2;
        float top = bounds.top + (bounds.height() - targetHeight) / 2;
        float right = left + targetWidth;
        float bottom = top + targetHeight;

        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 设置透明度
     * 
     * @param alpha 透明度，范围0-255
     */
    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Asks the drawable's callback to redraw so the new alpha takes effect.
        invalidateSelf();
    }

    /**
     * 设置颜色过滤器
     * 
     * @param colorFilter 颜色过滤器
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * 获取绘制的透明度
     * 
     * @return 绘制的透明度
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
