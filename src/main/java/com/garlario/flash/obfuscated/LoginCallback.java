/*
 * Receives login results for the auth landing fragment, which it reaches through the owning
 * RegisterAndLoginCallback. On failure and on success it first clears the loading state and
 * re-enables the login control. Failure then shows a message, while success opens MainActivity as
 * a fresh task and finishes the current activity. The login-success, deactivate and login-failure
 * callbacks do no UI work.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.model.auth.LoginBean;
import com.garlario.flash.ui.activity.MainActivity;

public final class LoginCallback implements UserAuthManager.AuthCallback {
    public final RegisterAndLoginCallback owner;

    public LoginCallback(RegisterAndLoginCallback registerAndLoginCallback) {
        this.owner = registerAndLoginCallback;
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onLoginSuccess(LoginBean loginBean) {
        loginBean.getUserId();
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onFailure(String errorMessage) {
        AuthLandingFragment fragment = this.owner.owner;
        fragment.setLoading(false);
        fragment.setLoginEnabled(true);
        // errorMessage must not be null, or contains throws. A message containing the
        // network-connection-failed text is shown unchanged. Any other message gets the
        // login-failed prefix, so "bad password" becomes "登录失败: bad password" and is shown as an
        // error.
        if (errorMessage.contains("网络连接失败")) {
            fragment.showMessage(errorMessage);
        } else {
            fragment.showError("登录失败: ".concat(errorMessage));
        }
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onSuccess(String userId, String token) {
        AuthLandingFragment fragment = this.owner.owner;
        fragment.setLoading(false);
        fragment.setLoginEnabled(true);
        fragment.showMessage("登录成功");
        // requireContext throws IllegalStateException if the fragment is no longer attached, so
        // this path must run while the fragment is attached.
        Intent intent = new Intent(fragment.requireContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task's activities, so Back does
        // not return to the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
        // requireActivity has the same attached-fragment requirement as requireContext above.
        fragment.requireActivity().finish();
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onDeactivateSuccess() {
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onDeactivateFailure(String errorMessage) {
    }

    @Override // com.garlario.flash.auth.UserAuthManager.AuthCallback
    public final void onLoginFailure(String errorMessage) {
    }
}
