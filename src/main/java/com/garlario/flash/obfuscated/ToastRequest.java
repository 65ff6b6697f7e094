package com.garlario.flash.obfuscated;

import java.lang.ref.WeakReference;

import com.garlario.flash.FlashDreamApplication;

/**
 * How toasts are shown (DispatchTask kind 1 does the work): for the application, with a weak
 * reference to the toast last shown so the next one can cancel it.
 */
public final class ToastRequest {
    public FlashDreamApplication app;
    public WeakReference<Toast2> toastRef;
}
