package com.garlario.flash.obfuscated;

/**
 * Outcome of the VIP prompt dialog: closed, or the user went on to open VIP.
 */
public interface VipDialogCallback {
    void onCloseClick();

    void onVipActivated();
}
