package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;

/**
 * One option of the subtitle sheet: option 0 is "on", 1 "off". The choice is kept in state[0]
 * until the sheet is confirmed.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final boolean[] state;
    public final ImageView yesIcon;
    public final ImageView noIcon;
    public final int option;

    public OptionClickListener(boolean[] state, ImageView yesIcon, ImageView noIcon, int option) {
        this.state = state;
        this.yesIcon = yesIcon;
        this.noIcon = noIcon;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        state[0] = option == 0;
        ClickIdResolver.updateCheckIcons(yesIcon, noIcon, state[0]);
    }
}
