package com.garlario.flash.obfuscated;

/**
 * Popup info of the popup library's views (BasePopupView.a, FullScreenPopupView.config /
 * loadingConfig): whether the back key and a tap outside the content may dismiss the popup, and
 * whether a click inside it dismisses it. A flag left null keeps the popup's default (allowed).
 * Callers name the two dismiss flags in several ways; the popup obeys each of them.
 */
public final class LoadingConfig {
    public final int kind;

    /** Back key dismisses (also autoCancelable). */
    public Boolean cancelable;
    public Boolean autoCancelable;
    /** Tap outside the content dismisses (under any of these three names). */
    public Boolean cancelOnTouchOutside;
    public Boolean canceledOnTouchOutside;
    public Boolean touchOutside;
    /** A click on the popup's items dismisses it. */
    public Boolean dismissOnClick;

    public LoadingConfig(int kind) {
        this.kind = kind;
    }

    public boolean dismissesOnBack() {
        return !Boolean.FALSE.equals(cancelable) && !Boolean.FALSE.equals(autoCancelable);
    }

    public boolean dismissesOnTouchOutside() {
        return !Boolean.FALSE.equals(cancelOnTouchOutside) && !Boolean.FALSE.equals(canceledOnTouchOutside)
                && !Boolean.FALSE.equals(touchOutside);
    }
}
