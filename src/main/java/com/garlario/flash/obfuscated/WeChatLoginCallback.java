/*
 * Handles WeChat authorization results for a LoginViewController. A success code is handed to a
 * WeChatLoginTask that the controller runs. Failure and cancel each show a message and then
 * re-enable login.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.auth.WeChatAuthManager;

public final class WeChatLoginCallback implements WeChatAuthManager.WeChatAuthCallback {
    public final LoginViewController owner;

    public WeChatLoginCallback(LoginViewController loginViewController) {
        this.owner = loginViewController;
    }

    @Override // com.garlario.flash.auth.WeChatAuthManager.WeChatAuthCallback
    public final void onSuccess(String code) {
        LoginViewController loginViewController = this.owner;
        // The task receives both the controller and the authorization code, and the controller's
        // runTask decides how it runs.
        loginViewController.runTask(new WeChatLoginTask(loginViewController, code));
    }

    @Override // com.garlario.flash.auth.WeChatAuthManager.WeChatAuthCallback
    public final void onFailure(String errorMsg) {
        // The message is the WeChat-login-failed prefix joined with errorMsg by
        // ColorStringUtils.concat.
        String message = ColorStringUtils.concat("微信登录失败: ", errorMsg);
        LoginViewController loginViewController = this.owner;
        loginViewController.showMessage(message);
        // Login is re-enabled after the message so the user can retry. onCancel below does the
        // same with a fixed "you cancelled WeChat login" text.
        loginViewController.setLoginEnabled(true);
    }

    @Override // com.garlario.flash.auth.WeChatAuthManager.WeChatAuthCallback
    public final void onCancel() {
        LoginViewController loginViewController = this.owner;
        loginViewController.showMessage("您已取消微信登录");
        loginViewController.setLoginEnabled(true);
    }
}
