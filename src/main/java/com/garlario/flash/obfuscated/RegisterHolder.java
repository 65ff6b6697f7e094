package com.garlario.flash.obfuscated;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.model.auth.LoginBean;

/**
 * Result of user/register for the register form: a new account is logged in at once with the
 * same username and password (RegisterAuthCallback then opens the main screen); a refusal is shown
 * on the form.
 */
public final class RegisterHolder implements UserAuthManager.AuthCallback {
    public final RegisterFragment registerFragment;
    public final String username;
    public final String password;

    public RegisterHolder(RegisterFragment registerFragment, String username, String password) {
        this.registerFragment = registerFragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onSuccess(String userId, String token) {
        registerFragment.authManager.login(username, password, new RegisterAuthCallback(this));
    }

    @Override
    public final void onFailure(String errorMessage) {
        registerFragment.setLoading(false);
        registerFragment.showMessage("注册失败: " + errorMessage);
    }

    @Override
    public final void onLoginSuccess(LoginBean loginData) {
    }

    @Override
    public final void onLoginFailure(String errorMessage) {
    }

    @Override
    public final void onDeactivateSuccess() {
    }

    @Override
    public final void onDeactivateFailure(String errorMessage) {
    }
}
