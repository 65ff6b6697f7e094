/*
 * Links device registration to login: when the device manager reports success, it logs in through
 * the presenter's UserAuthManager with the saved username and password. A LoginAuthCallback built
 * around this listener receives the result. On failure it shows the error text after a fixed
 * prefix.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.auth.UserAuthManager;
import com.garlario.flash.device.DeviceManager;

public final class DeviceRegistrationListener implements DeviceManager.DeviceRegistrationCallback {
    public final String password;
    public final String username;
    public final LoginViewController presenter;

    public DeviceRegistrationListener(LoginViewController presenter, String username, String password) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(String deviceId) {
        UserAuthManager userAuthManager = this.presenter.userAuthManager;
        LoginAuthCallback callback = new LoginAuthCallback(this);
        // Login starts only after registration succeeds, so the credentials stay in this object
        // until then.
        userAuthManager.login(this.username, this.password, callback);
    }

    @Override
    public void onFailure(String error) {
        this.presenter.setLoading(true);
        this.presenter.showError("设备注册失败: " + error);
    }
}
