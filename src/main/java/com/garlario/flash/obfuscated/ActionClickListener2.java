/*
 * One click listener type for ProfileFragment. The action index fixed at construction decides what
 * a click does. Actions 0 and 1 act only when LoginStatusCheckUtil.isLogin passes. Action 0 asks
 * CommonDataApi for the customer tied to the app's package name and hands the reply to
 * WxCustomerServiceCallback. Action 1 opens SettingsActivity. Action 2 also opens settings, but it
 * checks the fragment's userPreferences instead, and otherwise calls promptLoginIfNeeded, as 3 and
 * every other index do.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garlario.flash.network.api.CommonDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.ui.activity.SettingsActivity;
import com.garlario.flash.utils.LoginStatusCheckUtil;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final ProfileFragment fragment;

    public ActionClickListener2(ProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // When isLogin fails, actions 0 and 1 return without prompting, unlike action 2.
                if (LoginStatusCheckUtil.isLogin(fragment.requireActivity())) {
                    String packageName = fragment.requireContext().getApplicationInfo().packageName;
                    // Falls back to a fixed package name when the application info gives null or
                    // empty text, so the request never carries an empty name.
                    if (TextUtils.isEmpty(packageName)) {
                        packageName = "com.garlario.flash";
                    }
                    NetworkManager.getIns().createService(CommonDataApi.class).getCustomerByAppPackName(packageName).enqueue(new WxCustomerServiceCallback());
                    return;
                }
                return;
            case 1:
                if (LoginStatusCheckUtil.isLogin(fragment.requireActivity())) {
                    fragment.startActivity(new Intent(fragment.getActivity(), SettingsActivity.class));
                    return;
                }
                return;
            case 2:
                // Reads the login state from the fragment's own userPreferences rather than
                // LoginStatusCheckUtil, so these two checks can disagree.
                if (fragment.userPreferences.isLoggedIn()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), SettingsActivity.class));
                    return;
                } else {
                    fragment.promptLoginIfNeeded();
                    return;
                }
            case 3:
                this.fragment.promptLoginIfNeeded();
                return;
            default:
                this.fragment.promptLoginIfNeeded();
                return;
        }
    }
}
