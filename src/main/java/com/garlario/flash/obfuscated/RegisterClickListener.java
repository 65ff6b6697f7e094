package com.garlario.flash.obfuscated;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.garlario.flash.R;

/**
 * Clicks of the register form: 0 close, 1 register, 2 "go to login" (back to the login screen it
 * came from, or the login landing when the form was opened first).
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;
    public final int kind;

    public RegisterClickListener(RegisterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.requireActivity().onBackPressed();
                return;
            case 1:
                RegisterFragment.attemptRegister(fragment);
                return;
            default:
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.auth_nav_host_fragment, new AuthLandingFragment()).commit();
                }
        }
    }
}
