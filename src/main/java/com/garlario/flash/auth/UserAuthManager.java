/*
 * Signs users in with a password, a phone number or a WeChat authorization code, registers new
 * accounts, and deactivates or logs out the current account, keeping the resulting session in
 * UserPreferences. One shared instance is built from the first Context and SecurityHolder it
 * receives, and its SecureNative backs both the preferences store and the NetworkManager that
 * creates the AuthApi service. Each login or registration gathers device identifiers, builds a
 * request and enqueues it through Retrofit. On success it stores user ID, token, expiry and login
 * state through saveAuthInfo before notifying an AuthCallback. isLoggedIn reads those stored
 * values back, so the expiry each flow computes decides whether the session counts as valid, and
 * deactivateAccount sends nothing without a valid session.
 */
package com.garlario.flash.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.model.auth.EmptyRequest;
import com.garlario.flash.model.auth.LoginBean;
import com.garlario.flash.model.auth.LoginRequest;
import com.garlario.flash.model.auth.UserRegistrationRequest;
import com.garlario.flash.model.auth.UserRegistrationResponse;
import com.garlario.flash.model.auth.WeChatLoginRequest;
import com.garlario.flash.model.common.ApiResponse;
import com.garlario.flash.network.api.AuthApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.garlario.flash.obfuscated.TextBuildUtils;
import com.garlario.flash.security.SecureNative;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.DeviceUtils;
import com.garlario.flash.utils.JsonParseUtil;

import java.time.ZonedDateTime;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户认证管理器
 * 使用SecurityHolder获取加密工具
 */
public class UserAuthManager {
    private static final String TAG = "UserAuthManager";

    /**
     * The single shared instance, created lazily in getInstance and only ever assigned there, so
     * every later caller gets this same object.
     */
    private static UserAuthManager instance;
    /**
     * Set to the application context, which lives as long as the process and so matches the
     * lifetime of this singleton; used for device lookups and to start MainActivity.
     */
    private Context context;
    private UserPreferences userPreferences;
    private AuthApi authApi;
    /**
     * Supplies the SecureNative used for the preferences, the network stack, and the fingerprint
     * and OAID read during each login.
     */
    private SecurityHolder securityHolder; // 安全工具持有者
    /**
     * Listener read only by loginWithWeChatCode and set through setAuthCallback; the other flows
     * take their callback as a method argument instead.
     */
    private AuthCallback authCallback;

    /**
     * 认证回调接口
     */
    public interface AuthCallback {
        /**
         * Reported by login, loginWithWechat and register, after the user ID and token have
         * already been stored.
         */
        void onSuccess(String userId, String token);

        /**
         * Failure path for login, loginWithWechat and register, including input checks that fail
         * before any request is sent.
         */
        void onFailure(String errorMessage);

        /**
         * Called only by loginWithWeChatCode, through the authCallback field, with the full server
         * response.
         */
        void onLoginSuccess(LoginBean loginData);

        /**
         * Failure path of loginWithWeChatCode: empty token, HTTP error body or network error text.
         */
        void onLoginFailure(String errorMessage);


        /**
         * Fired by deactivateAccount after local data is cleared and shortly before the process is
         * killed.
         */
        void onDeactivateSuccess();

        /**
         * Reports not-logged-in, a server-side rejection, an HTTP error or a network error from
         * deactivateAccount.
         */
        void onDeactivateFailure(String errorMessage);
    }

    /**
     * 构造方法
     */
    private UserAuthManager(Context context, SecurityHolder securityHolder) {
        // Using the application context lets this long-lived singleton avoid tying itself to the
        // component that first created it.
        this.context = context.getApplicationContext();
        this.securityHolder = securityHolder;

        // 初始化UserPreferences
        SecureNative secureNative = securityHolder.secureNative;
        // Preferences and the network stack below are both built from the same SecureNative taken
        // from the holder.
        this.userPreferences = new UserPreferences(context, secureNative);

        // 创建API
        NetworkManager networkManager = NetworkManager.getInstance(context, secureNative, true);
        // AuthApi is created once here and reused by every request this manager sends.
        this.authApi = networkManager.createService(AuthApi.class);
    }

    /**
     * 获取单例实例（需要提供SecurityHolder）
     */
    public static synchronized UserAuthManager getInstance(Context context, SecurityHolder securityHolder) {
        // Only the first call's context and holder are used; once the instance exists, later
        // arguments are ignored. The synchronized method keeps two threads from each building an
        // instance.
        if (instance == null) {
            instance = new UserAuthManager(context, securityHolder);
        }
        return instance;
    }

    /**
     * 验证是否为手机号
     */
    private boolean isPhoneNumber(String account) {
        // Null or empty input counts as a username, not a phone number.
        if (account == null || account.isEmpty()) {
            return false;
        }

        // 简单验证：全部由数字组成且长度在5-15之间
        boolean allDigits = account.matches("\\d+");
        // Both checks must hold: "12345678901" has 11 digits and passes, "1234" is too short, and
        // "+12345678901" fails the digit check, so the last two go the username route.
        boolean validLength = account.length() >= 5 && account.length() <= 15;

        return allDigits && validLength;
    }

    /**
     * 核心方法：注销账号（删除用户和设备信息）
     * @param callback 结果回调
     */
    public void deactivateAccount(AuthCallback callback) {
        String currentToken = userPreferences.getAuthToken();
        boolean isLoggedIn = userPreferences.isLoggedIn();
        long tokenExpiry = userPreferences.getTokenExpiry();
        long currentTime = System.currentTimeMillis();

        // Gates on the isLoggedIn() method, which also requires a non-empty, unexpired token; an
        // expired session is reported as not logged in and no request is sent.
        if (isLoggedIn()) {
            try {
                // 发送空请求体
                EmptyRequest emptyRequest = new EmptyRequest();

                // 调用注销API
                Call<ApiResponse<Void>> call = authApi.deactivateAccount(emptyRequest);

                // 异步执行网络请求
                call.enqueue(new Callback<ApiResponse<Void>>() {
                    // Success needs a 2xx status with a body and also the body's own isSuccessful
                    // flag; a 2xx with that flag unset reports the server's message instead.
                    @Override
                    public void onResponse(@NonNull Call<ApiResponse<Void>> call,
                                           @NonNull Response<ApiResponse<Void>> response) {
                        // 请求成功
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResponse<Void> apiResponse = response.body();
                            // Local data is cleared before the success callback so the callback
                            // already sees a logged-out state; the process is ended 500 ms later
                            // on the main looper, giving work the callback posts there a chance to
                            // run first.
                            if (apiResponse.isSuccessful()) {
                                // 1. 清除认证相关信息
                                clearUserData();

                                // 2. 调用成功回调
                                if (callback != null) {
                                    callback.onDeactivateSuccess();
                                }

                                // 3. 延迟后终止当前进程
                                new Handler(Looper.getMainLooper()).postDelayed(
                                        () -> android.os.Process.killProcess(android.os.Process.myPid()), 500L);
                            } else {
                                // 业务失败
                                if (callback != null) {
                                    // Uses the message field of the server's response body as the
                                    // failure text.
                                    callback.onDeactivateFailure(apiResponse.getMessage());
                                }
                            }
                        } else {
                            // 网络请求失败（非2xx状态码）
                            String errorMessage = TextBuildUtils.concatWithInt(
                                    response.code(), "HTTP请求失败 (", ")");
                            // The status-based message from TextBuildUtils is replaced by the raw
                            // error body when one exists; an exception while reading the body
                            // leaves the status message in place.
                            try {
                                if (response.errorBody() != null) {
                                    errorMessage = response.errorBody().string();
                                }
                            } catch (Exception e) {
                                // 忽略错误体读取异常
                            }

                            if (callback != null) {
                                callback.onDeactivateFailure(errorMessage);
                            }
                        }
                    }

                    // Called when no HTTP response arrived at all; the throwable's message is
                    // prefixed and passed on.
                    @Override
                    public void onFailure(@NonNull Call<ApiResponse<Void>> call, @NonNull Throwable t) {
                        // 网络错误
                        String errorMsg = "网络错误: " + t.getMessage();
                        if (callback != null) {
                            callback.onDeactivateFailure(errorMsg);
                        }
                    }
                });

            } catch (Exception e) {
                // 处理异常
                if (callback != null) {
                    // Catches only exceptions thrown while building or enqueuing the call; code
                    // inside the Retrofit callbacks runs later, outside this try.
                    callback.onDeactivateFailure("注销异常: " + e.getMessage());
                }
            }
        } else {
            // Also reached when a login flag is still stored but the token is empty or expired.
            if (callback != null) {
                callback.onDeactivateFailure("用户未登录，无法执行注销操作");
            }
        }
    }

    /**
     * 获取认证令牌
     */
    @Nullable
    public String getAuthToken() {
        // Returns the stored token as is, without the expiry check that isLoggedIn applies.
        return userPreferences.getAuthToken();
    }

    /**
     * 获取用户ID
     */
    @Nullable
    public String getUserId() {
        // Returns whatever ID the last successful login or registration stored.
        return userPreferences.getUserId();
    }

    /**
     * 检查用户是否已登录
     */
    public boolean isLoggedIn() {
        // All three must hold: the stored login flag, a non-empty token, and an expiry later than
        // now in epoch milliseconds.
        if (!userPreferences.isLoggedIn()) {
            return false;
        }

        // 检查令牌是否为空
        String token = userPreferences.getAuthToken();
        if (token == null || token.isEmpty()) {
            return false;
        }

        // 检查令牌过期时间
        long expiryTime = userPreferences.getTokenExpiry();
        long currentTime = System.currentTimeMillis();
        // Strict comparison: an expiry of 0, stored when a login response has an empty expiry
        // string, is always in the past, so the user counts as logged out; with now at 1,000 and
        // expiry at 1,001 the result is true.
        boolean tokenValid = currentTime < expiryTime;

        return tokenValid;
    }

    /**
     * 登录方法
     */
    public void login(String username, String password, AuthCallback callback) {
        // The callback must be non-null here, since every path calls it directly, starting with
        // this input check.
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onFailure("用户名/手机号和密码不能为空");
            return;
        }

        try {
            // 获取必要参数
            String deviceId = DeviceManager.getInstance(context).getDeviceUuidSync();
            // Login stops before any request if DeviceManager cannot return a device UUID
            // synchronously.
            if (deviceId == null || deviceId.isEmpty()) {
                callback.onFailure("无法获取设备标识");
                return;
            }

            // 使用SecurityHolder获取设备指纹
            String deviceFingerprint = null;
            SecureNative secureNative = securityHolder.secureNative;
            if (secureNative != null) {
                deviceFingerprint = secureNative.getDeviceFingerprint();
            }

            // A missing fingerprint becomes an empty string, so the builder always receives a
            // non-null value.
            if (deviceFingerprint == null || deviceFingerprint.isEmpty()) {
                // 设备指纹为空时使用空字符串
                deviceFingerprint = "";
            }

            String androidId = DeviceUtils.getAndroidId(context);
            String imei = DeviceUtils.getImei(context);
            String oaid = securityHolder.secureNative.getOAID();
            // Fixed login type for this password flow.
            String loginType = "PASSWORD";

            // 构建登录请求
            LoginRequest.Builder requestBuilder = new LoginRequest.Builder()
                    .setPassword(password)
                    .setDeviceId(deviceId)
                    .setDeviceFingerprint(deviceFingerprint)
                    .setAndroidId(androidId)
                    .setImei(imei)
                    .setOaid(oaid)
                    .setLoginType(loginType);

            // Account routing: a 5–15 digit string goes to the phone endpoint with that value set
            // as both phone and username; anything else goes to the username endpoint.
            Call<LoginBean> call;

            // 判断是用户名还是手机号登录
            if (isPhoneNumber(username)) {
                // 使用手机号登录
                LoginRequest request = requestBuilder.setPhone(username).setUsername(username).build();
                call = authApi.loginWithPhone(request);
            } else {
                // 使用用户名登录
                LoginRequest request = requestBuilder.setUsername(username).build();
                call = authApi.loginWithUsername(request);
            }

            // 执行网络请求
            call.enqueue(new Callback<LoginBean>() {
                // On Android, Retrofit delivers these callbacks on the main thread by default.
                @Override
                public void onResponse(@NonNull Call<LoginBean> call, @NonNull Response<LoginBean> response) {
                    // Any 2xx response with a body is treated as success; there is no further
                    // status field check as in deactivateAccount.
                    if (response.isSuccessful() && response.body() != null) {
                        LoginBean loginData = response.body();
                        String userId = loginData.getUserId();
                        String token = loginData.getJwtToken();

                        // 计算过期时间
                        long expiryTime;
                        // If parsing fails, the fallback is now plus 24*60*60*1000 = 86,400,000
                        // ms, one day; this product fits in int, so no long literal is needed.
                        try {
                            // String.valueOf turns a null expiry into the text "null", which fails
                            // ZonedDateTime.parse and lands in the one-day fallback.
                            String tokenExpiresTime = String.valueOf(loginData.getTokenExpiresTime());
                            // An empty string is not parsed; it stores expiry 0, which isLoggedIn
                            // treats as expired.
                            if (!tokenExpiresTime.isEmpty()) {
                                ZonedDateTime expiryDate = ZonedDateTime.parse(tokenExpiresTime);
                                // The value must carry a zone or offset for ZonedDateTime.parse;
                                // the result is converted to epoch milliseconds to match the
                                // currentTimeMillis comparison in isLoggedIn.
                                expiryTime = expiryDate.toInstant().toEpochMilli();
                            } else {
                                expiryTime = 0;
                            }
                        } catch (Exception e) {
                            // 解析失败时默认1天后过期
                            expiryTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000);
                        }

                        // 存储认证信息
                        saveAuthInfo(userId, token, expiryTime);

                        // 存储用户信息
                        userPreferences.setUserName(loginData.getNickName());
                        userPreferences.setUserPhoto(loginData.getPhoto());

                        // Runs after storage, so the callback can already read the new session
                        // through getUserId, getAuthToken and isLoggedIn.
                        callback.onSuccess(userId, token);
                    } else {
                        // 登录失败
                        String errorMsg = TextBuildUtils.concatWithInt(
                                response.code(), "HTTP请求失败 (", ")");
                        try {
                            if (response.errorBody() != null) {
                                errorMsg = response.errorBody().string();
                            }
                        } catch (Exception ignored) {}

                        // Gets the error body text if present, otherwise the status-based message.
                        callback.onFailure(errorMsg);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginBean> call, @NonNull Throwable t) {
                    // Transport failure with no HTTP response, such as no connectivity or a
                    // timeout.
                    callback.onFailure("网络错误: " + t.getMessage());
                }
            });

        } catch (Exception e) {
            // Catches exceptions from device lookups or request building before the call is
            // enqueued.
            callback.onFailure("登录异常: " + e.getMessage());
        }
    }

    /**
     * 微信登录 - 使用SecurityHolder
     */
    public void loginWithWeChatCode(String code) {
        // An empty code or a missing device UUID returns silently; no callback fires on these
        // paths.
        if (code == null || code.isEmpty()) {
            return;
        }

        // 获取必要参数
        String deviceId = DeviceManager.getInstance(context).getDeviceUuidSync();
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }

        // 使用SecurityHolder获取设备指纹
        String deviceFingerprint = null;
        SecureNative secureNative = securityHolder.secureNative;
        if (secureNative != null) {
            deviceFingerprint = secureNative.getDeviceFingerprint();
        }

        // A missing fingerprint is sent as an empty string, the same as in the other login flows.
        if (deviceFingerprint == null || deviceFingerprint.isEmpty()) {
            deviceFingerprint = "";
        }

        String androidId = DeviceUtils.getAndroidId(context);
        String imei = DeviceUtils.getImei(context);
        String oaid = securityHolder.secureNative.getOAID();

        // 构建微信登录请求
        WeChatLoginRequest request = new WeChatLoginRequest.Builder()
                .setCode(code)
                .setDeviceId(deviceId)
                .setDeviceFingerprint(deviceFingerprint)
                .setAndroidId(androidId)
                .setImei(imei)
                .setOaid(oaid)
                .build();

        // Same request shape and endpoint as loginWithWechat, but results go to the authCallback
        // field, and success also opens MainActivity.
        Call<LoginBean> call = authApi.loginWithWechat(request);
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    LoginBean loginBean = response.body();

                    // 获取真实的JWT令牌
                    String realToken = loginBean.getJwtToken();
                    // Kept as raw text here and parsed as a number below, not as a zoned timestamp
                    // as in the other flows.
                    String realTokenExpiresTime = loginBean.getTokenExpiresTime();

                    JsonParseUtil.toJSONString(loginBean);

                    if (loginBean != null) {
                        // 验证真实令牌是否有效
                        if (realToken == null || realToken.isEmpty()) {
                            // An empty token is a failure even on a 2xx response; returning here
                            // also skips storage and the MainActivity start.
                            if (authCallback != null) {
                                authCallback.onLoginFailure("登录失败：服务器返回了无效的令牌");
                            }
                            return;
                        }

                        String actualToken = realToken.substring(0, Math.min(10, realToken.length()));

                        // 构建认证信息
                        String userId = loginBean.getUserId();
                        String authToken = realToken;
                        // Long.parseLong expects epoch milliseconds written as digits, so "12345"
                        // stores 12345; an empty or null value falls back to now plus 86,400,000
                        // ms, one day.
                        long tokenExpiresTime = !TextUtils.isEmpty(realTokenExpiresTime) ?
                                Long.parseLong(realTokenExpiresTime) :
                                System.currentTimeMillis() + (24 * 60 * 60 * 1000);

                        // 存储认证信息
                        saveAuthInfo(userId, authToken, tokenExpiresTime);
                        // saveUserInfo also stores the VIP fields, which login and loginWithWechat
                        // do not write.
                        saveUserInfo(loginBean);

                        // 通知登录成功
                        if (authCallback != null) {
                            authCallback.onLoginSuccess(loginBean);
                        }
                    }
                    // 跳转到主页面
                    Intent intent = new Intent(context, MainActivity.class);
                    // NEW_TASK is required when starting an activity from the application context,
                    // and CLEAR_TASK removes the existing task so MainActivity becomes its root;
                    // this is reached only after a successful, stored login.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                } else {
                    // Default text, used when the failed response has no error body.
                    String errorMsg = "微信登录失败";
                    try {
                        if (response.errorBody() != null) {
                            errorMsg = response.errorBody().string();
                        }
                    } catch (IOException ignored) {
                    }

                    if (authCallback != null) {
                        authCallback.onLoginFailure(errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Reads the field when the failure arrives, so the listener set at that moment is
                // the one notified.
                if (authCallback != null) {
                    authCallback.onLoginFailure("网络请求失败: " + t.getMessage());
                }
            }
        });
    }

    /**
     * 微信登录方法
     */
    public void loginWithWechat(String wechatAuthCode, AuthCallback callback) {
        // The callback must be non-null; it is called directly on every path.
        if (wechatAuthCode == null || wechatAuthCode.isEmpty()) {
            callback.onFailure("微信授权码不能为空");
            return;
        }

        try {
            // 获取设备ID
            String deviceId = DeviceManager.getInstance(context).getDeviceUuidSync();
            // As in login, no request is sent without a device UUID.
            if (deviceId == null || deviceId.isEmpty()) {
                callback.onFailure("无法获取设备标识");
                return;
            }

            String deviceFingerprint = null;
            SecureNative secureNative = securityHolder.secureNative;
            if (secureNative != null) {
                deviceFingerprint = secureNative.getDeviceFingerprint();
            }

            // Normalizes a missing fingerprint to an empty string before building the request.
            if (deviceFingerprint == null || deviceFingerprint.isEmpty()) {
                // 设备指纹为空时使用空字符串
                deviceFingerprint = "";
            }

            String androidId = DeviceUtils.getAndroidId(context);
            String imei = DeviceUtils.getImei(context);
            String oaid = securityHolder.secureNative.getOAID();

            // 构建微信登录请求
            WeChatLoginRequest request = new WeChatLoginRequest.Builder()
                    .setCode(wechatAuthCode)
                    .setDeviceId(deviceId)
                    .setDeviceFingerprint(deviceFingerprint)
                    .setAndroidId(androidId)
                    .setImei(imei)
                    .setOaid(oaid)
                    .build();

            // 执行网络请求
            Call<LoginBean> call = authApi.loginWithWechat(request);
            call.enqueue(new Callback<LoginBean>() {
                @Override
                public void onResponse(@NonNull Call<LoginBean> call, @NonNull Response<LoginBean> response) {
                    // Any 2xx response with a body counts as success.
                    if (response.isSuccessful() && response.body() != null) {
                        LoginBean loginData = response.body();
                        // String.valueOf turns a null user ID into the text "null", whereas login
                        // stores the value unchanged.
                        String userId = String.valueOf(loginData.getUserId());
                        String token = loginData.getJwtToken();

                        // 计算过期时间
                        long expiryTime;
                        // If parsing fails, the fallback is seven days: 7*24*60*60*1000 =
                        // 604,800,000 ms, still within int range. A null or empty expiry stores 0,
                        // which isLoggedIn treats as expired.
                        try {
                            String expiresTimeStr = loginData.getTokenExpiresTime();
                            if (expiresTimeStr != null && !expiresTimeStr.isEmpty()) {
                                ZonedDateTime expiryDate = ZonedDateTime.parse(expiresTimeStr);
                                expiryTime = expiryDate.toInstant().toEpochMilli();
                            } else {
                                expiryTime = 0;
                            }
                        } catch (Exception e) {
                            expiryTime = System.currentTimeMillis() + (7 * 24 * 60 * 60 * 1000);
                        }

                        // 存储认证信息
                        saveAuthInfo(userId, token, expiryTime);

                        // 存储用户信息
                        userPreferences.setUserName(loginData.getNickName());
                        userPreferences.setUserPhoto(loginData.getPhoto());

                        // Notified after the session and profile fields are stored.
                        callback.onSuccess(userId, token);
                    } else {
                        // 登录失败
                        String errorMsg = TextBuildUtils.concatWithInt(
                                response.code(), "HTTP请求失败 (", ")");
                        try {
                            if (response.errorBody() != null) {
                                errorMsg = response.errorBody().string();
                            }
                        } catch (Exception ignored) {}

                        // Error body text if available, otherwise the status-based message.
                        callback.onFailure(errorMsg);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginBean> call, @NonNull Throwable t) {
                    // Transport failure with no HTTP response.
                    callback.onFailure("网络错误: " + t.getMessage());
                }
            });

        } catch (Exception e) {
            // Catches exceptions raised before the call is enqueued, such as from device or
            // SecureNative lookups.
            callback.onFailure("微信登录异常: " + e.getMessage());
        }
    }

    /**
     * 登出
     */
    public void logout() {
        // 清除认证信息
        clearAuthInfo();
    }

    /**
     * 注册方法
     */
    public void register(String username, String email, String password, String phone, String nickname, AuthCallback callback) {
        // Username, email and password are required; phone and nickname may be null and are passed
        // to the builder as given.
        if (username == null || username.isEmpty() || email == null || email.isEmpty() || password == null || password.isEmpty()) {
            callback.onFailure("用户名、邮箱和密码不能为空");
            return;
        }

        try {
            // 构建注册请求
            UserRegistrationRequest request = new UserRegistrationRequest.Builder()
                    .setUsername(username)
                    .setEmail(email)
                    .setPassword(password)
                    .setPhone(phone)
                    .setNickname(nickname)
                    .build();

            // 执行网络请求
            Call<UserRegistrationResponse> call = authApi.register(request);
            call.enqueue(new Callback<UserRegistrationResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserRegistrationResponse> call, @NonNull Response<UserRegistrationResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Counts as success if the body's flag is set or its own code is in
                        // 200–299 according to isSuccessCode.
                        UserRegistrationResponse registrationResponse = response.body();

                        // 检查注册是否成功
                        if (registrationResponse.isSuccessful() || isSuccessCode(registrationResponse.getCode())) {
                            // 注册成功，获取用户ID和令牌
                            UserRegistrationResponse.UserData data = registrationResponse.getData();
                            // With no data, both ID and token are null.
                            String userId = data != null ? String.valueOf(data.getId()) : null;
                            // The stored token here is the user's UUID field, not the JWT that the
                            // login flows store.
                            String token = data != null ? data.getUuid() : null;

                            // 计算过期时间（默认30天）
                            long expiryTime;
                            // Expiry is join time plus 30 days. A null data object makes
                            // getData().getJoinTime() throw, and the catch turns that into the
                            // same 30-day fallback.
                            try {
                                String joinTime = registrationResponse.getData().getJoinTime();
                                if (joinTime != null && !joinTime.isEmpty()) {
                                    ZonedDateTime joinDate = ZonedDateTime.parse(joinTime);
                                    expiryTime = joinDate.plusDays(30).toInstant().toEpochMilli();
                                } else {
                                    // 30 days is 2,592,000,000 ms, which exceeds int range, so the
                                    // 1000L literal keeps the multiplication in long.
                                    expiryTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000L) * 30; // 默认30天后过期
                                }
                            } catch (Exception e) {
                                expiryTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000L) * 30;
                            }

                            // 存储认证信息
                            saveAuthInfo(userId, token, expiryTime);

                            // 存储用户信息
                            UserRegistrationResponse.UserData userData = registrationResponse.getData();
                            // Only username and email are taken from the registration data;
                            // nickname and photo are not written here.
                            if (userData != null) {
                                userPreferences.setUserName(userData.getUsername());
                                userPreferences.setUserEmail(userData.getEmail());
                            }

                            // Reports the stored ID and UUID token.
                            callback.onSuccess(userId, token);
                        } else {
                            // Server-side rejection inside a 2xx response, reported with the
                            // body's message.
                            callback.onFailure(registrationResponse.getMessage());
                        }
                    } else {
                        // 注册失败
                        String errorMsg = TextBuildUtils.concatWithInt(
                                response.code(), "HTTP请求失败 (", ")");
                        try {
                            if (response.errorBody() != null) {
                                errorMsg = response.errorBody().string();
                            }
                        } catch (Exception ignored) {}

                        // Error body text if available, otherwise the status-based message.
                        callback.onFailure(errorMsg);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserRegistrationResponse> call, @NonNull Throwable t) {
                    // Transport failure with no HTTP response.
                    callback.onFailure("网络错误: " + t.getMessage());
                }
            });

        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the request.
            callback.onFailure("注册异常: " + e.getMessage());
        }
    }

    /**
     * 设置认证回调
     * @param callback 认证回调接口
     */
    public void setAuthCallback(AuthCallback callback) {
        // Replaces any earlier listener. loginWithWeChatCode reads this field when each response
        // arrives, so a change also affects requests already in flight.
        this.authCallback = callback;
    }

    // ================ 私有辅助方法 ================

    /**
     * 清除认证信息
     */
    private void clearAuthInfo() {
        // Called directly by logout and by clearUserData; exactly what is removed is decided by
        // UserPreferences.clearUserData.
        userPreferences.clearUserData();
    }

    /**
     * 清理用户数据
     * <p>
     * 清除认证信息和设备信息
     * </p>
     */
    private void clearUserData() {
        // Clears preference data first, then the device data held by DeviceManager; logout
        // performs only the first step.
        clearAuthInfo();
        DeviceManager.getInstance(context).clearDeviceData();
    }

    /**
     * 存储认证信息
     */
    private void saveAuthInfo(String userId, String token, long tokenExpiryTime) {
        // All five fields are written together. The login flag becomes true even if the ID or
        // token is null, so isLoggedIn's token and expiry checks decide whether the session is
        // valid.
        userPreferences.setUserId(userId);
        userPreferences.setAuthToken(token);
        userPreferences.setTokenExpiry(tokenExpiryTime);
        userPreferences.setLoginState(true);
        // Records the moment of storage, not the expiry, in epoch milliseconds.
        userPreferences.setLastLoginTime(System.currentTimeMillis());
    }

    /**
     * 存储用户信息
     * <p>
     * 从LoginBean中提取用户信息并存储到UserPreferences中
     * </p>
     * @param loginBean 登录返回的用户信息
     */
    private void saveUserInfo(LoginBean loginBean) {
        // Returns without writing anything if there is no response object.
        if (loginBean == null) {
            return;
        }
        
        // 存储用户基本信息
        userPreferences.setUserName(loginBean.getNickName());
        userPreferences.setUserPhoto(loginBean.getPhoto());
        // Any non-zero isVip counts as VIP, so 2 gives true and 0 gives false.
        userPreferences.setUserIsVip(loginBean.getIsVip() != 0);
        userPreferences.setUserVipLevel(loginBean.getVipLevel());
        // A null or empty VIP expiry date is stored as an empty string, never null.
        userPreferences.setUserVipExpireDate(!TextUtils.isEmpty(loginBean.getVipExpireDate())? loginBean.getVipExpireDate() : "");
        
        String userId = loginBean.getUserId();
        String userName = loginBean.getNickName();
    }

    /**
     * 辅助方法：检查状态码是否表示成功（200-299之间）
     *
     * @param code 响应状态码
     * @return 是否成功
     */
    private boolean isSuccessCode(int code) {
        // Half-open range: 200 and 299 pass, 300 fails.
        return code >= 200 && code < 300;
    }
}
