package com.garlario.flash.obfuscated;

/**
 * Toast helper of the render screen.
 */
public final class Metrics {
    public static void showToast(String text) {
        ToastUtils.show(text);
    }
}
