/*
 * Lets two click listeners share one toggle state. Both write the same one-element boolean array,
 * mode 0 setting it true and any other mode false, then redraw the two icons through
 * ClickIdResolver.updateToggleIcons.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;

/**
 * 封装Toggle中的点击事件Listener
 */
public final class ToggleClickListener implements View.OnClickListener {

    /**
     * Listeners built with the same array see each other's writes through it; only index 0 is
     * used, so the array needs at least one slot.
     */
    public final boolean[] checked;
    public final ImageView primaryIcon, secondaryIcon;
    public final int mode;

    public ToggleClickListener(boolean[] checked, ImageView primaryIcon, ImageView secondaryIcon, int mode) {
        this.mode = mode;
        this.checked = checked;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0 -> {
                checked[0] = true;
                ClickIdResolver.updateToggleIcons(primaryIcon, secondaryIcon, true);
            }

            default -> {
                checked[0] = false;
                ClickIdResolver.updateToggleIcons(primaryIcon, secondaryIcon, false);
            }
        }
    }

}
