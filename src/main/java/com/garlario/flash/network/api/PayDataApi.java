/*
 * Declares a call that checks an order's payment status by id and two calls that open a VIP or a
 * package with bodies built by the caller.
 */
package com.garlario.flash.network.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PayDataApi {

    @GET("alipay/queryOrderStatus/{orderId}")
    Call<Boolean> queryOrderStatus(@Path("orderId") String orderId);

    @POST("user/openVip")
    Call<Object> openVip(@Body RequestBody body);

    @POST("user/openPackage")
    Call<Object> openPackage(@Body RequestBody body);

}
