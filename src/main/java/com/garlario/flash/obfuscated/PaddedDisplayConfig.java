package com.garlario.flash.obfuscated;

/**
 * A settings list entry. As a card, the int is its group (value, passed to handleMenuItem) and the
 * payload its SettingsItem[]; as a row of the adapter, the int is the view type (2 card, 3 spacer)
 * and the payload the card.
 */
public final class PaddedDisplayConfig {
    public final int viewType;
    public final int value;
    public final Object payload;

    public PaddedDisplayConfig(int type, Object payload) {
        this.viewType = type;
        this.value = type;
        this.payload = payload;
    }
}
