/*
 * Passes DeviceManager registration results back to MainActivity. On success it calls
 * NetworkManager.getInstance with the activity and its security config. On failure it reports an
 * ApiError through the activity's error handler, anchored to the window's content view.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.error.ApiError;
import com.garlario.flash.error.ErrorType;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.ui.activity.MainActivity;

public final class DeviceRegistrationHandler implements DeviceManager.DeviceRegistrationCallback
{
    public final MainActivity activity;
    
    public DeviceRegistrationHandler(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(final String errorMessage) {
        // Every registration failure is shown as a no-connection error with the given message.
        this.activity.errorHandler.handleApiError(new ApiError(ErrorType.NETWORK_NO_CONNECTION, errorMessage), this.activity.findViewById(android.R.id.content));
    }
    
    /**
     * The device UUID is not passed on. The only call made is NetworkManager.getInstance with the
     * activity, securityComponent.config and false.
     */
    @Override
    public final void onSuccess(final String deviceUuid) {
        final int defaultIndex = MainActivity.DEFAULT_INDEX;
        NetworkManager.getInstance(this.activity, this.activity.securityComponent.config, false);
    }
}
