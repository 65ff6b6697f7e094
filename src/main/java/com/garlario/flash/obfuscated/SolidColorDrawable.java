/*
 * Base for drawables that fill a shape with one shared Paint: subclasses supply draw, and colour,
 * alpha and colour filter are all set on that paint.
 */
package com.garlario.flash.obfuscated;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SolidColorDrawable extends Drawable {
    public final Paint paint;

    public SolidColorDrawable() {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Starts opaque grey with anti-aliasing, so a subclass draws something visible before
        // setColor is called.
        paint.setColor(0xFFAAAAAA);
    }

    public final void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public final int getOpacity() {
        // Reported whatever the current alpha or colour.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Paint.setAlpha changes only the alpha of the current colour, and a later setColor
        // replaces it with the new colour's own alpha, so setAlpha has to come after setColor to
        // take effect.
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
