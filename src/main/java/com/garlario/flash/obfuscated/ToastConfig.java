package com.garlario.flash.obfuscated;

/** One toast to show: its text, its duration (Toast.LENGTH_*) and its style (position). */
public final class ToastConfig {
    public CharSequence text;
    public int duration;
    public ToastStyle position;
}
