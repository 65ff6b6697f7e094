/*
 * Continues a register-then-login flow once device registration finishes. On success it logs in
 * with the account and password captured at construction, passing a LoginCallback built from this
 * object. On failure it ends the loading state, re-enables the buttons and reports the error.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DeviceManager;

public final class RegisterAndLoginCallback implements DeviceManager.DeviceRegistrationCallback {

    public final AuthLandingFragment owner;
    public final String account;
    public final String password;

    public RegisterAndLoginCallback(AuthLandingFragment owner, String account, String password) {
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void onFailure(String message) {
        AuthLandingFragment self = owner;
        self.setLoading(false);
        self.setButtonsEnabled(true);
        // Failures whose text includes the network-failure phrase go to the network error display
        // unchanged, while all others are shown after a device-registration prefix. message must
        // be non-null, as contains is called on it directly.
        if (message.contains("网络连接失败")) {
            self.showNetworkError(message);
        } else {
            self.showError("设备注册失败: " + message);
        }
    }

    @Override
    public final void onSuccess(String deviceId) {
        // deviceId is not used; the login relies only on the stored credentials.
        LoginCallback callback = new LoginCallback(this);
        owner.authManager.login(account, password, callback);
    }
}
