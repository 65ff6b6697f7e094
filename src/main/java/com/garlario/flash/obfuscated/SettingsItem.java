package com.garlario.flash.obfuscated;

/**
 * One row of a settings card: kind 0 is a property row, 1 a navigation row. value is the text on
 * the right (null hides it). The title is also the row's label.
 */
public final class SettingsItem extends SettingsOption {
    public final int kind;
    public final String title;
    public final String value;

    public SettingsItem(int kind, String title, String value) {
        super(title);
        this.kind = kind;
        this.title = title;
        this.value = value;
    }
}
