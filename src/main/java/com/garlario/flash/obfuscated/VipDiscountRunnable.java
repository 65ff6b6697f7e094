/*
 * Runnable that applies value to a VipCenterDiscountView by calling the static method b for mode
 * 0, or the static method a for any other mode.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.view.vip.VipCenterDiscountView;

public final class VipDiscountRunnable implements Runnable {
    public final VipCenterDiscountView view;
    public final int value;
    public final int mode;

    public VipDiscountRunnable(VipCenterDiscountView view, int value, int mode) {
        this.mode = mode;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                VipCenterDiscountView.b(view, value);
                break;
            default:
                VipCenterDiscountView.a(view, value);
                break;
        }
    }
}
