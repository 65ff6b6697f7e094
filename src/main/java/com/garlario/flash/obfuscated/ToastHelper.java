package com.garlario.flash.obfuscated;

/** A toast from a background task; shown like every other toast. */
public final class ToastHelper {
    public static void show(String text) {
        ToastUtils.show(text);
    }
}
