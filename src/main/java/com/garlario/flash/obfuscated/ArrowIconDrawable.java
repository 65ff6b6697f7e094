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
            // Shaft thickness is 30/225 of the width, using integer division. For example, width
            // 225 gives 30 and width 100 gives 13.
            int i = (width * 30) / 225;
            this.path.reset();
            float f2 = (float) i;
            // 0.70710677 is cos 45°, the x and y offset of a 45-degree edge of thickness i.
            float f3 = 0.70710677f * f2;
            float f4 = (float) width;
            float f5 = f4 / 2.0f;
            float f6 = (float) height;
            this.path.moveTo(f5, f6);
            float f7 = f6 / 2.0f;
            this.path.lineTo(0.0f, f7);
            float f8 = f7 - f3;
            this.path.lineTo(f3, f8);
            float f9 = f2 / 2.0f;
            float f10 = f5 - f9;
            // The shaft ends where the inner head edges meet. Dividing by 0.70710677 multiplies by
            // √2.
            float f11 = f6 - f2 / 0.70710677f - f9;
            this.path.lineTo(f10, f11);
            this.path.lineTo(f10, 0.0f);
            float f12 = f5 + f9;
            this.path.lineTo(f12, 0.0f);
            this.path.lineTo(f12, f11);
            this.path.lineTo(f4 - f3, f8);
            this.path.lineTo(f4, f7);
            this.path.close();
            this.cachedWidth = width;
            this.cachedHeight = height;
        }
        canvas.drawPath(this.path, this.paint);
    }
}
