/*
 * Device registration callback that ignores both outcomes: onSuccess and onFailure do nothing with
 * the string they receive.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.device.DeviceManager;

public final class DeferredDeviceRegistration implements DeviceManager.DeviceRegistrationCallback {

    @Override
    public final void onSuccess(String deviceUuid) {
    }

    @Override
    public final void onFailure(String errorMessage) {
    }
}
