/*
 * Stand-in for XPopup's SmartDragLayout (see BasePopupView): holds a bottom sheet (its one child)
 * just below its own bottom edge and slides it into view by scrolling, scrollY 0 hidden and
 * scrollY i (the sheet's height) fully shown. open() and close() post the app's SmartDragRunnable,
 * which starts the scroll with a() and sets the state g (3 open, 4 closed).
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.garlario.flash.obfuscated.SmartDragRunnable;

public class SmartDragLayout extends FrameLayout {
    public OverScroller b;
    /** 3 once opened, 4 once closed. */
    public int g;
    /** Scroll at which the sheet is fully shown: its height. */
    public int i;
    private boolean closing;
    private Runnable onClosed;

    public SmartDragLayout(Context context) {
        super(context);
        b = new OverScroller(context);
    }

    /** Scrolls the sheet by dy; opening tells whether it slides in or out. */
    public static void a(SmartDragLayout layout, int dy, boolean opening) {
        layout.closing = !opening;
        layout.b.startScroll(0, layout.getScrollY(), 0, dy, 300);
        layout.postInvalidateOnAnimation();
    }

    public void open() {
        post(new SmartDragRunnable(this, 0));
    }

    /** Slides the sheet out and then runs onClosed. */
    public void close(Runnable onClosed) {
        if (!isAttachedToWindow() || getScrollY() == 0) {
            // Nothing on screen to slide out.
            onClosed.run();
            return;
        }
        this.onClosed = onClosed;
        post(new SmartDragRunnable(this, 1));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 0) {
            View sheet = getChildAt(0);
            i = sheet.getMeasuredHeight();
            sheet.layout(0, bottom - top, sheet.getMeasuredWidth(), bottom - top + i);
        }
    }

    @Override
    public void computeScroll() {
        if (b.computeScrollOffset()) {
            scrollTo(0, b.getCurrY());
            postInvalidateOnAnimation();
        } else if (closing && onClosed != null) {
            Runnable done = onClosed;
            onClosed = null;
            done.run();
        }
    }
}
