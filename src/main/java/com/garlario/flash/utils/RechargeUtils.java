package com.garlario.flash.utils;

import android.app.Activity;

import com.garlario.flash.obfuscated.PaymentState;

/**
 * The points (创作值) recharge sheet: the user picks a package and a payment method, ticks the
 * recharge agreement and confirms; the listener then orders the package.
 */
public final class RechargeUtils {

    public interface OnRechargeListener {
        void onRechargeComplete(String packageName, String payAmount, int packagePoints, int payType);
    }

    /** The packages on offer: name, price in yuan, points. */
    public static final String[] PACKAGE_NAMES = {"600创作值", "3000创作值", "6800创作值"};
    public static final String[] PACKAGE_PRICES = {"6", "30", "68"};
    public static final int[] PACKAGE_POINTS = {600, 3000, 6800};

    private RechargeUtils() {
    }

    public static PaymentState showRechargeDialog(Activity activity, OnRechargeListener listener) {
        PaymentState sheet = new PaymentState(activity, listener);
        sheet.show();
        return sheet;
    }
}
