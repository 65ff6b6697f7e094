/*
 * Stand-in for com.github.mmin18.widget.RealtimeBlurView (not served by any registry). A View that
 * shows a blurred copy of the window content behind it under an overlay colour: before each frame
 * the app's BlurPreDrawListener draws the activity's decor view into a downsampled bitmap (f) and
 * blurs it with SupportScriptBlur (the androidx.renderscript stand-in blurs on the JVM) into g,
 * which onDraw scales up to the view's size.
 */
package com.github.mmin18.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garlario.flash.obfuscated.BlurEngine;
import com.garlario.flash.obfuscated.BlurPreDrawListener;
import com.garlario.flash.obfuscated.DrawStoppedException;
import com.garlario.flash.obfuscated.SupportScriptBlur;

public class RealtimeBlurView extends View {
    /** Captures in progress in any blur view; while one runs, the others leave themselves out. */
    public static int p;

    /** Downsample factor of the captured bitmap. */
    public float a;
    /** Overlay colour drawn over the blur. */
    public int b;
    /** Blur radius in pixels of the full-size view. */
    public float c;
    public BlurEngine d = new SupportScriptBlur();
    /** Set when radius or size changed, so the engine is prepared again. */
    public boolean e;
    /** The downsampled capture and its blurred copy. */
    public Bitmap f;
    public Bitmap g;
    /** Canvas drawing into f. */
    public Canvas h;
    /** True while this view captures the window. */
    public boolean i;
    /** The decor view that is captured. */
    public View m;
    /** The decor view lies in another window, so this view is redrawn after every capture. */
    public boolean n;

    private final BlurPreDrawListener preDrawListener = new BlurPreDrawListener(this);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final Paint paint = new Paint();

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        a = 4f;
        b = 0xAAFFFFFF;
    }

    public void setBlurRadius(float radius) {
        if (c != radius) {
            c = radius;
            e = true;
            invalidate();
        }
    }

    public void setDownsampleFactor(float factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }
        if (a != factor) {
            a = factor;
            e = true;
            b();
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (b != color) {
            b = color;
            invalidate();
        }
    }

    /** Frees the bitmaps and the blur engine. */
    public void a() {
        b();
        d.release();
    }

    /** Frees the bitmaps. */
    public void b() {
        if (f != null) {
            f.recycle();
            f = null;
        }
        if (g != null) {
            g.recycle();
            g = null;
        }
        h = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        m = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
        if (m != null) {
            m.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            n = m.getRootView() != getRootView();
            if (n) {
                m.postInvalidate();
            }
        } else {
            n = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (m != null) {
            m.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        a();
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        if (i) {
            // Everything behind this view is in the capture now; stop there.
            throw new DrawStoppedException();
        }
        if (p == 0) {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dst.set(0, 0, getWidth(), getHeight());
        if (g != null) {
            src.set(0, 0, g.getWidth(), g.getHeight());
            canvas.drawBitmap(g, src, dst, null);
        }
        paint.setColor(b);
        canvas.drawRect(dst, paint);
    }
}
