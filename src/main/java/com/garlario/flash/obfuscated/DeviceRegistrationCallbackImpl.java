/*
 * Continues a WeChat login after device registration. On success it passes the stored code to
 * UserAuthManager.loginWithWechat, with a LoginAuthCallback2 tied to this object. On failure it
 * re-enables login on the controller and shows the error.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DeviceManager;

public final class DeviceRegistrationCallbackImpl implements DeviceManager.DeviceRegistrationCallback {
    public final LoginViewController owner;
    public final String wechatCode;

    public DeviceRegistrationCallbackImpl(LoginViewController owner, String wechatCode) {
        this.owner = owner;
        this.wechatCode = wechatCode;
    }

    @Override // com.garlario.flash.device.DeviceManager.DeviceRegistrationCallback
    public final void onFailure(String errorMessage) {
        LoginViewController loginViewController = this.owner;
        // Login is re-enabled so the user can retry. The message is the failure text with a fixed
        // Chinese prefix.
        loginViewController.setLoginEnabled(true);
        loginViewController.showMessage("设备注册失败: " + errorMessage);
    }

    @Override // com.garlario.flash.device.DeviceManager.DeviceRegistrationCallback
    public final void onSuccess(String deviceUuid) {
        // The registration result string is not used here, and only the stored WeChat code goes
        // forward.
        UserAuthManager userAuthManager = this.owner.userAuthManager;
        LoginAuthCallback2 loginAuthCallback2 = new LoginAuthCallback2(this);
        userAuthManager.loginWithWechat(this.wechatCode, loginAuthCallback2);
    }
}
