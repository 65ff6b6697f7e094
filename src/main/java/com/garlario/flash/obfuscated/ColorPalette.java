package com.garlario.flash.obfuscated;

/** The dialogs' shared look, set once at start: mode, accent colour and the dim colour behind them. */
public final class ColorPalette {
    public static int mode;
    public static int primaryColor;
    public static int maskColor;
}
