/*
 * Touch listener whose mode picks its behaviour. Mode 0 consumes every touch by returning true, so
 * the view's own touch handling never runs; any other mode defers to SearchView.i.
 */
package com.garlario.flash.obfuscated;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class TouchConsumerListener implements View.OnTouchListener {
    public final int mode;

    public TouchConsumerListener(int i) {
        mode = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return true;
            default:
                return SearchView.i(view, motionEvent);
        }
    }
}
