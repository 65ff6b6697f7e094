/*
 * Draws a panel whose outline has rounded top corners and a curved bottom edge. The panel is
 * filled first with a vertical dark gradient and then with the bg_title_vip drawable, both clipped
 * to that outline. onSizeChanged rebuilds the gradient and the outline path from the new size, and
 * onDraw only replays them. Nothing visible is drawn until the view has been given a size.
 */
package com.garlario.flash.ui.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garlario.flash.R;

public class ArcPathView extends View {
    public Paint paint;
    public Path clipPath;
    public Drawable backgroundDrawable;

    public ArcPathView(Context context) {
        super(context);
        init();
    }

    public ArcPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this to create the paint and an empty path, which onSizeChanged
     * fills in later.
     */
    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        clipPath = new Path();

        // 安全获取Drawable
        backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_title_vip);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the clip from affecting later drawing on this canvas.
        canvas.save();

        // 先剪切圆角弧线区域
        canvas.clipPath(clipPath);

        // 绘制渐变画笔背景
        canvas.drawPath(clipPath, paint);

        // 在有效画布区域绘制背景图片
        if (backgroundDrawable != null) {
            // The bounds are reset on every draw, so the image stretches to the current size. The
            // clip set above keeps it inside the curved outline.
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }

        canvas.restore();
    }
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 创建三色线性渐变
        LinearGradient gradient = new LinearGradient(
                w / 2f, 0,           // 起点：中心上方
                w / 2f, h,           // 终点：中心下方
                new int[]{
                        Color.parseColor("#0F0F14"),
                        Color.argb(173, 0x08, 0x08, 0x0B),
                        Color.argb(61, 0x00, 0x00, 0x00)
                },
                new float[]{0.0014f, 0.24150f, 0.6519f},  // 精确控制渐变位置
                Shader.TileMode.CLAMP
        );

        // The gradient depends on the size, so it is replaced on every size change. With CLAMP and
        // a last stop at 0.6519, the last color fills roughly the bottom third. The path is
        // cleared and rebuilt below for the same reason. At density 3.0 the corner radius is 36
        // px, and the int cast drops any fraction.
        paint.setShader(gradient);
        // 重置裁剪路径
        clipPath.reset();
        // 转换dp为px
        int radiusPx = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        // 顶部左侧开始
        clipPath.moveTo(0, radiusPx);

        // 左上圆角弧线
        clipPath.arcTo(0, 0, 2 * radiusPx, 2 * radiusPx, 180, 90, false);
        // 顶部线到右上圆角
        clipPath.lineTo(w - radiusPx, 0);
        // 右上圆角弧线
        clipPath.arcTo(w - 2 * radiusPx, 0, w, 2 * radiusPx, 270, 90, false);
        // 右侧线到底部弧线起点
        float bottomArcStart = h * 0.90676606f;
        // The right edge stops at about 90.7% of the height: h = 300 gives 272.03, and the bottom
        // curve starts and ends at that height.
        clipPath.lineTo(w, bottomArcStart);

        // 底部弧线
        float controlX = w * 0.72933334f; // 控制点X坐标
        // Both control points lie on the bottom edge, so the curve bulges downward without
        // reaching it. With h = 300 its midpoint is at (272.03 + 3·300 + 3·300 + 272.03) / 8 ≈
        // 293. close() then draws the left edge back up to (0, radiusPx).
        clipPath.cubicTo(
                controlX, h, // 第一控制点
                w * 0.268f, h, // 第二控制点
                0, bottomArcStart // 终点（左侧起点）
        );

        // 闭合路径
        clipPath.close();
    }


}
