package com.garlario.flash.obfuscated;

/**
 * A subtitle font: its Chinese name and the drawable that previews it (font_*).
 */
public final class FontEntry {
    public final String name;
    public final String resourceName;

    public FontEntry(String name, String resourceName) {
        this.name = name;
        this.resourceName = resourceName;
    }
}
