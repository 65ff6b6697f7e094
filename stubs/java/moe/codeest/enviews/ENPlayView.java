/*
 * Stand-in for moe.codeest.enviews.ENPlayView (not served by any registry). A round play button
 * that morphs between a play triangle (k = 0) and pause bars (k = 1); play() and pause() animate k
 * with the app's EnPlayAnimatorListener.
 */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garlario.flash.obfuscated.EnPlayAnimatorListener;

public class ENPlayView extends View {
    /** Morph progress: 0 shows the play triangle, 1 the pause bars. */
    public float k;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Animates to the pause bars (the video plays). */
    public void play() {
        animateTo(1);
    }

    /** Animates back to the play triangle. */
    public void pause() {
        animateTo(0);
    }

    private void animateTo(int mode) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        // Mode 0 counts k down, mode 1 counts it up.
        animator.addUpdateListener(new EnPlayAnimatorListener(this, mode));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 4f;
        float l = cx - half, r = cx + half, t = cy - half, b = cy + half, bar = half * 0.7f;
        path.reset();
        // Each half of the triangle (k = 0) turns into one bar (k = 1), corner by corner.
        quad(new float[]{l, t, cx, cy - half / 2, cx, cy + half / 2, l, b},
                new float[]{l, t, l + bar, t, l + bar, b, l, b});
        quad(new float[]{cx, cy - half / 2, r, cy, r, cy, cx, cy + half / 2},
                new float[]{r - bar, t, r, t, r, b, r - bar, b});
        canvas.drawPath(path, paint);
    }

    private void quad(float[] from, float[] to) {
        for (int i = 0; i < 8; i += 2) {
            float x = from[i] + (to[i] - from[i]) * k;
            float y = from[i + 1] + (to[i + 1] - from[i + 1]) * k;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
