/*
 * Carries the WeChat auth code and the device identifiers. A chained Builder fills one instance
 * and build returns it unchanged, without copies or checks.
 */
package com.garlario.flash.model.auth;

/**
 * Body of user/login for the WeChat login: the auth code WeChat handed back plus the device ids.
 */
public class WeChatLoginRequest {
    /**
     * Unlike LoginRequest, this body has no username, password or loginType. The code stands in
     * their place, and the device ids are the same set LoginRequest carries.
     */
    private String code;
    private String deviceId;
    private String deviceFingerprint;
    private String androidId;
    private String imei;
    private String oaid;

    public static class Builder {
        private final WeChatLoginRequest request = new WeChatLoginRequest();

        public Builder setCode(String code) { request.code = code; return this; }
        public Builder setDeviceId(String deviceId) { request.deviceId = deviceId; return this; }
        public Builder setDeviceFingerprint(String deviceFingerprint) { request.deviceFingerprint = deviceFingerprint; return this; }
        public Builder setAndroidId(String androidId) { request.androidId = androidId; return this; }
        public Builder setImei(String imei) { request.imei = imei; return this; }
        public Builder setOaid(String oaid) { request.oaid = oaid; return this; }

        public WeChatLoginRequest build() { return request; }
    }
}
