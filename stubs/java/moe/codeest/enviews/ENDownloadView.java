/*
 * Stand-in for moe.codeest.enviews.ENDownloadView (not served by any registry). A small download
 * indicator: a ring with an arrow while idle (a = 0) and a filled circle once done (a = 1). The
 * app's ViewAnimationEndListener sets a and calls a(view) to redraw it.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    /** 0 idle, 1 done. */
    public int a;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
    }

    /** Redraws the view for its current state. */
    public static void a(ENDownloadView view) {
        view.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        paint.setStyle(a == 1 ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        if (a != 1) {
            canvas.drawLine(cx, cy - r / 2f, cx, cy + r / 2f, paint);
            canvas.drawLine(cx - r / 3f, cy + r / 6f, cx, cy + r / 2f, paint);
            canvas.drawLine(cx + r / 3f, cy + r / 6f, cx, cy + r / 2f, paint);
        }
    }
}
