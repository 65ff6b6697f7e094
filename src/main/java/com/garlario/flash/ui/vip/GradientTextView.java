/*
 * Text view whose glyphs are painted with a tilted three-color gradient. onSizeChanged builds the
 * shader from the current size, and onDraw puts it on the text paint just before the normal text
 * drawing.
 */
package com.garlario.flash.ui.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    public LinearGradient shader;
    public final int[] gradientColors = {
            Color.parseColor("#FFAA45"),
            Color.parseColor("#FFFDFA"),
            Color.parseColor("#A2FFFF")
    };

    public final float[] gradientPositions = {0f, 0.5f, 1f};// 百分比位置

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Until a non-zero size has been seen, shader is null and the text draws in its ordinary
        // color.
        if (shader != null && getPaint() != null) {
            getPaint().setShader(shader);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized layout keeps the previous shader. The gradient line runs past the view at
        // both ends: w = 200, h = 50 gives (80, -15) to (120, 65).
        if (w > 0 && h > 0) {
            // 创建渐变
            shader = new LinearGradient(
                    // 动态计算实际像素位置
                    w * 0.4f, -h * 0.3f,  // 起点坐标
                    w * 0.6f, h * 1.3f,  // 终点坐标
                    gradientColors, //颜色数组
                    gradientPositions, // 颜色位置（百分比）
                    Shader.TileMode.CLAMP // 渐变模式
            );

            // 应用旋转矩阵（保持中心点）
            Matrix matrix = new Matrix();
            // Rotating 15 degrees about the view center tilts the gradient further without moving
            // its middle.
            matrix.setRotate(15, w / 2, h / 2);
            shader.setLocalMatrix(matrix);
        }
    }
}
