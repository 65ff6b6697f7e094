package com.garlario.flash.obfuscated;

import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 0 sits on the one-page pager of a single series: it takes the pager's own touches, so the
 * pager never swipes, while taps still reach the grid inside.
 */
public final class PagerTouchListener implements View.OnTouchListener {
    public final int kind;

    public PagerTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return kind == 0;
    }
}
