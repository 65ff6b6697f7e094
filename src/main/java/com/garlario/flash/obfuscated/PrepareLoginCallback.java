/*
 * Handles the outcome of device registration before a login. On failure it shows the error after a
 * fixed prefix and re-enables the owner's actions so another attempt is possible. On success it
 * shows a progress status, disables the actions and then starts the owner's authorization request,
 * so the actions are already off while that request is pending.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.device.DeviceManager;

public final class PrepareLoginCallback implements DeviceManager.DeviceRegistrationCallback {

    public final LoginViewController owner;

    public PrepareLoginCallback(LoginViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(String error) {
        String message = ColorStringUtils.format("准备登录失败: ", error);
        owner.showStatus(message);
        owner.setActionsEnabled(true);
    }

    @Override
    public final void onSuccess(String deviceId) {
        owner.showStatus("正在打开微信...");
        owner.setActionsEnabled(false);
        owner.wechatAuth.requestAuth();
    }
}
