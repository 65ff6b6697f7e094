/*
 * Declares two Retrofit POSTs: one verifies a device and one registers it, each sending a typed
 * request object as the body and reading a typed response.
 */
package com.garlario.flash.network.api;

import com.garlario.flash.model.device.DeviceRegistrationBean;
import com.garlario.flash.model.device.DeviceRegistrationRequest;
import com.garlario.flash.model.device.DeviceVerificationRequest;
import com.garlario.flash.model.device.DeviceVerificationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceApi {

    @POST("device/verify")
    Call<DeviceVerificationResponse> verifyDevice(
            @Body DeviceVerificationRequest request
    );

    @POST("device/register")
    Call<DeviceRegistrationBean> registerDevice(@Body DeviceRegistrationRequest request);

}
