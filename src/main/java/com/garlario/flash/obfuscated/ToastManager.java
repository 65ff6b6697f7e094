package com.garlario.flash.obfuscated;

import com.garlario.flash.FlashDreamApplication;

/** The toast framework's set-up, filled in by FlashDreamApplication.onCreate. */
public final class ToastManager {
    public static FlashDreamApplication application;
    /** Shows the toasts and keeps the last one, so a new toast replaces it. */
    public static ToastRequest controller;
    public static ToastStyle style;
}
