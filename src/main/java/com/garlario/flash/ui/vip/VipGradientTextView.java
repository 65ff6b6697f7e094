/*
 * Text view that hides its normal glyphs and paints the same string again with a near-horizontal
 * gradient. The constructors load three colors from resources, and onSizeChanged turns them into a
 * shader on a separate paint. onDraw makes the text color transparent, lets the base class draw,
 * draws the gradient copy on top and then restores the original color.
 */
package com.garlario.flash.ui.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garlario.flash.R;

public class VipGradientTextView extends AppCompatTextView {
    public LinearGradient shader;
    public Paint paint;

    // 从资源获取颜色值
    public int startColor;  // 开始颜色
    public int midColor;    // 中间颜色
    public int endColor;    // 结束颜色

    public VipGradientTextView(Context context) {
        super(context);
        initPaintAndColors(context);
    }

    public VipGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintAndColors(context);
    }

    public VipGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintAndColors(context);
    }

    public final void initPaintAndColors(Context context) {
        // 初始化画笔
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // 获取颜色值
        startColor = context.getResources().getColor(R.color.vip_gradient_text_start, null);
        midColor = context.getResources().getColor(R.color.vip_gradient_text_mid, null);
        endColor = context.getResources().getColor(R.color.vip_gradient_text_end, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        String text = getText().toString();
        int originalTextColor = getCurrentTextColor();
        // The base class still draws the background and layout, but its own glyphs become
        // invisible, so only the gradient copy shows.
        setTextColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        // Before the first non-zero size there is no shader, so the text stays invisible for that
        // frame.
        if (shader != null) {
            int width = getWidth();
            int height = getHeight();
            paint.setTextSize(getTextSize());
            paint.setTypeface(getTypeface());
            paint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // This centers one line vertically. Ascent is negative, so with h = 100, ascent -30
            // and descent 8 the baseline is 50 - (-22 / 2) = 61. The text starts at the left
            // padding, and gravity and line breaks are ignored.
            float textBaseline = height / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, getPaddingLeft(), textBaseline, paint);
        }
        setTextColor(originalTextColor);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Across the width, the gradient line drops from half to 60% of the height, with the
            // middle color at 48.5%.
            shader = new LinearGradient(
                    0, h * 0.5f,
                    w, h * 0.6f,
                    new int[]{startColor, midColor, endColor},
                    new float[]{0f, 0.485f, 1f},
                    Shader.TileMode.CLAMP
            );
            paint.setShader(shader);
        }
    }

}
