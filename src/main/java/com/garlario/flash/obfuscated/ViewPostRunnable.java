package com.garlario.flash.obfuscated;

import android.view.View;

/**
 * Moves the bottom navigation for manage mode, by kind: 2 slides it back up into place, 3 slides
 * it down out of sight and hides it, any other kind shows it in place.
 */
public final class ViewPostRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewPostRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        View v = view;
        switch (kind) {
            case 2:
                v.animate().translationY(0f).setDuration(200L).start();
                break;
            case 3:
                v.animate().translationY(v.getHeight()).setDuration(200L).withEndAction(() -> v.setVisibility(View.GONE)).start();
                break;
            default:
                v.setTranslationY(0f);
                v.setVisibility(View.VISIBLE);
                break;
        }
    }
}
