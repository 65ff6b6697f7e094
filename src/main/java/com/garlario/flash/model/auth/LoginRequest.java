/*
 * Builds the body for a password login. A chained Builder writes each value into one LoginRequest
 * instance, and build hands back that same instance with no copy and no check. No field has a
 * getter, so the values are read only when the object is serialized.
 */
package com.garlario.flash.model.auth;

/**
 * Body of user/login for the password login. Gson writes the field names as keys; unset fields
 * are left out.
 */
public class LoginRequest {
    /**
     * Username, phone and password are all optional here. The Builder does not require any of
     * them, so the caller decides which way of identifying the user is filled.
     */
    private String username;
    private String phone;
    private String password;
    private String deviceId;
    private String deviceFingerprint;
    private String androidId;
    private String imei;
    private String oaid;
    private String loginType;

    public static class Builder {
        /**
         * Every setter writes into this one instance, so calling a setter after build still
         * changes the request that build returned.
         */
        private final LoginRequest request = new LoginRequest();

        public Builder setUsername(String username) { request.username = username; return this; }
        public Builder setPhone(String phone) { request.phone = phone; return this; }
        public Builder setPassword(String password) { request.password = password; return this; }
        public Builder setDeviceId(String deviceId) { request.deviceId = deviceId; return this; }
        public Builder setDeviceFingerprint(String deviceFingerprint) { request.deviceFingerprint = deviceFingerprint; return this; }
        public Builder setAndroidId(String androidId) { request.androidId = androidId; return this; }
        public Builder setImei(String imei) { request.imei = imei; return this; }
        public Builder setOaid(String oaid) { request.oaid = oaid; return this; }
        public Builder setLoginType(String loginType) { request.loginType = loginType; return this; }

        public LoginRequest build() { return request; }
    }
}
