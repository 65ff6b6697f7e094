/*
 * Opens VipCenterActivity on click, starting it from the ProfileFragment held by the DigitDisplay
 * host. Mode 0 and every other mode run the same steps.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garlario.flash.ui.activity.VipCenterActivity;

public final class VipCenterClickListener implements View.OnClickListener {
    public final int mode;
    public final DigitDisplay fragmentHost;

    public VipCenterClickListener(DigitDisplay digitDisplay, int mode) {
        this.mode = mode;
        this.fragmentHost = digitDisplay;
    }

    @Override
    public final void onClick(View v) {
        ProfileFragment fragment;
        Context context;
        switch (this.mode) {
            case 0:
                // The host is cast to ProfileFragment, so a host of another type throws
                // ClassCastException. requireContext throws if the fragment is not attached.
                fragment = (ProfileFragment) this.fragmentHost.host;
                context = fragment.requireContext();
                fragment.startActivity(new Intent(context, (Class<?>) VipCenterActivity.class));
                break;
            default:
                fragment = (ProfileFragment) this.fragmentHost.host;
                context = fragment.requireContext();
                fragment.startActivity(new Intent(context, (Class<?>) VipCenterActivity.class));
                break;
        }
    }
}
