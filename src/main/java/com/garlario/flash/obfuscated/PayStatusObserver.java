package com.garlario.flash.obfuscated;

import androidx.lifecycle.Observer;

import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.ui.activity.VipCenterActivity;

/**
 * Observes "payStatus" (1 paid, 0 failed, -1 cancelled, as the payment SDK reported it) and asks
 * the server for the order's real state: kind 0 for a points recharge (CreationValueActivity),
 * kind 1 for a VIP order (VipCenterActivity).
 */
public final class PayStatusObserver implements Observer<Integer> {
    public final Object activity;
    public final int kind;

    public PayStatusObserver(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Integer status) {
        if (kind == 0) {
            ((CreationValueActivity) activity).queryPayStatus();
        } else {
            ((VipCenterActivity) activity).checkOrderStatus();
        }
    }
}
