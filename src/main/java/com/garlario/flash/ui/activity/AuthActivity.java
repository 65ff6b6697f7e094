package com.garlario.flash.ui.activity;

import android.os.Bundle;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.DispatchRunnable;

/**
 * Hosts the login and register screens in auth_nav_host_fragment. The first screen follows the
 * navigationTarget extra (DispatchRunnable action 1): register, phone_login, else the login
 * landing.
 */
public class AuthActivity extends BaseActivity {
    public static int state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // A recreated activity gets its screens back from the saved state.
        if (savedInstanceState == null) {
            new DispatchRunnable(this, 1).run();
        }
    }
}
