package com.garlario.flash.obfuscated;

import com.garlario.flash.view.vip.VipCenterPaymentView;

/**
 * Payment-method listener of the VIP centre's payment view. The VIP centre reads the chosen method
 * when the purchase is confirmed, so a change needs no action here.
 */
public final class PaymentMethodChangedListener implements VipCenterPaymentView.OnPaymentMethodChangedListener {
    public final int kind;

    public PaymentMethodChangedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onPaymentMethodChanged(int paymentMethod, String methodName) {
    }
}
