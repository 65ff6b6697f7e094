/*
 * Turns the authentication outcome of a DeviceRegistrationCallbackImpl into effects on its owner screen. Both
 * token success and failure re-enable the buttons and show a toast, but only token success
 * finishes the login. The other callbacks do nothing visible.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.model.auth.LoginBean;

public final class LoginAuthCallback2 implements UserAuthManager.AuthCallback {
    public final DeviceRegistrationCallbackImpl task;

    public LoginAuthCallback2(DeviceRegistrationCallbackImpl task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String accessToken, String refreshToken) {
        this.task.owner.setButtonsEnabled(true);
        this.task.owner.showToast("登录成功");
        this.task.owner.finishLogin();
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        loginBean.getUserId();
    }

    @Override
    public void onFailure(String error) {
        // Failure never calls finishLogin, so the screen stays open with its buttons usable for
        // another attempt.
        this.task.owner.setButtonsEnabled(true);
        this.task.owner.showToast("微信登录失败: " + error);
    }

    @Override
    public void onLoginFailure(String error) {
    }

    @Override
    public void onDeactivateSuccess() {
    }

    @Override
    public void onDeactivateFailure(String error) {
    }
}
