/*
 * Declares the Retrofit calls for login, registration, user lookup, logout and account
 * deactivation. The configured converter serializes the typed request objects, while logout takes
 * a raw RequestBody.
 */
package com.garlario.flash.network.api;

import com.garlario.flash.model.auth.EmptyRequest;
import com.garlario.flash.model.auth.LoginBean;
import com.garlario.flash.model.auth.LoginRequest;
import com.garlario.flash.model.auth.UserBean;
import com.garlario.flash.model.auth.UserRegistrationRequest;
import com.garlario.flash.model.auth.UserRegistrationResponse;
import com.garlario.flash.model.auth.WeChatLoginRequest;
import com.garlario.flash.model.common.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 认证相关的API接口
 */
public interface AuthApi {

    /**
     * All three login methods post to user/login, and the two that take a LoginRequest differ only
     * in their names.
     */
    @POST("user/login")
    Call<LoginBean> loginWithPhone(@Body LoginRequest loginRequest);

    @POST("user/login")
    Call<LoginBean> loginWithUsername(@Body LoginRequest loginRequest);

    @POST("user/login")
    Call<LoginBean> loginWithWechat(@Body WeChatLoginRequest weChatLoginRequest);

    @POST("user/register")
    Call<UserRegistrationResponse> register(@Body UserRegistrationRequest request);

    /**
     * The long userId is written as its decimal text into the path segment.
     */
    @GET("user/getUserInfo/{userId}")
    Call<UserBean> getUserInfo(@Path("userId") long userId);

    @POST("user/logout")
    Call<Object> loginOut(@Body RequestBody body);

    @POST("auth/deactivate")
    @Headers("X-Encrypted: true")
    Call<ApiResponse<Void>> deactivateAccount(@Body EmptyRequest req);

}
