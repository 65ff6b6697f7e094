/*
 * Receives results from UserAuthManager and reports only the generic onSuccess and onFailure
 * outcomes to the host's LoginViewController presenter. The login-specific and deactivate
 * callbacks change nothing visible.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.model.auth.LoginBean;

public final class LoginAuthCallback implements UserAuthManager.AuthCallback {
    public final DeviceRegistrationListener host;

    public LoginAuthCallback(DeviceRegistrationListener deviceRegistrationListener) {
        this.host = deviceRegistrationListener;
    }

    @Override
    public final void onDeactivateFailure(String error) {
    }

    @Override
    public final void onDeactivateSuccess() {
    }

    @Override
    public final void onLoginFailure(String error) {
    }

    @Override
    public final void onLoginSuccess(LoginBean loginBean) {
        loginBean.getUserId();
    }

    @Override
    public final void onFailure(String error) {
        // The presenter is read from the host at callback time, so it must be set on the
        // DeviceRegistrationListener before any result arrives.
        LoginViewController loginViewController = this.host.presenter;
        loginViewController.setLoading(true);
        // Appends the raw error text to the failure message; a null error shows as "null" through
        // string concatenation.
        loginViewController.showMessage("登录失败: " + error);
    }

    @Override
    public final void onSuccess(String token, String userId) {
        LoginViewController loginViewController = this.host.presenter;
        loginViewController.setLoading(true);
        loginViewController.showMessage("登录成功");
        // Navigates to the main screen right after the success message; the token and userId
        // arguments are not used here.
        loginViewController.navigateToMain();
    }
}
