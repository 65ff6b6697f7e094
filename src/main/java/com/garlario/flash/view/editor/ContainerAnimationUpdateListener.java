/*
 * Forwards each ValueAnimator frame, together with a fixed text, to one of two owner classes
 * chosen by type: 0 goes to EditorContainer$4$1, and any other value goes to EditorContainer$4$2.
 */
package com.garlario.flash.view.editor;

import android.animation.ValueAnimator;

import retrofit2.Callback;

public final class ContainerAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Callback callback;
    public final String text;

    public ContainerAnimationUpdateListener(Callback callback, String text, int type) {
        this.type = type;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // callback is cast to the class chosen here, so it must be an instance of that class or
        // the first frame throws ClassCastException.
        switch (this.type) {
            case 0:
                EditorContainer$4$1.handleAnimationUpdate((EditorContainer$4$1) this.callback, this.text, valueAnimator);
                return;
            default:
                EditorContainer$4$2.handleAnimationUpdate((EditorContainer$4$2) this.callback, this.text, valueAnimator);
                return;
        }
    }
}
