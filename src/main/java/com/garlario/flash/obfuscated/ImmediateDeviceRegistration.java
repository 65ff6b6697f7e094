package com.garlario.flash.obfuscated;

import com.garlario.flash.device.DeviceManager;

/**
 * Registration at start and on consent: DeviceManager keeps the UUID it gets, so neither outcome
 * needs more here; a failure is tried again by MainActivity or on the next return to the app.
 */
public final class ImmediateDeviceRegistration implements DeviceManager.DeviceRegistrationCallback {
    @Override
    public void onSuccess(String deviceUuid) {
    }

    @Override
    public void onFailure(String errorMessage) {
    }
}
