package com.garlario.flash.obfuscated;

/**
 * A tappable settings entry; label is what SettingsActivity.handleMenuItem matches on.
 */
public class SettingsOption {
    public final String label;

    public SettingsOption(String label) {
        this.label = label;
    }
}
