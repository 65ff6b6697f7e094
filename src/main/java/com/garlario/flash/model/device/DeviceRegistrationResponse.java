/*
 * Reads the server's reply to a device registration: a numeric status code, a message and a nested
 * data block holding the device id and its registration and expiry times.
 */
package com.garlario.flash.model.device;

import com.google.gson.annotations.SerializedName;

/**
 * 设备注册响应模型
 *
 * Data结构:
 * {
 *   "deviceId": "设备UUID",
 *   "registeredAt": "注册时间",
 *   "expiresAt": "过期时间"
 * }
 */
public class DeviceRegistrationResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private DeviceData data;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public DeviceData getData() {
        return data;
    }

    /**
     * 获取设备UUID
     */
    public String getDeviceUuid() {
        // Returns null instead of throwing when the data block is absent, so callers must still
        // null-check the result.
        return data != null ? data.getDeviceUuid() : null;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 是否成功
     * code=200表示成功
     */
    public boolean isSuccessful() {
        // Success is judged from the code alone: 200 gives true, while 201 or any other value
        // gives false.
        return code == 200;
    }


    /**
     * 设备注册数据模型
     */
    public static class DeviceData {

        /**
         * 设备UUID
         */
        @SerializedName("deviceId")
        private String deviceUuid;

        /**
         * 注册时间
         */
        @SerializedName("registeredAt")
        private String registeredAt;

        /**
         * 过期时间
         */
        @SerializedName("expiresAt")
        private String expiresAt;

        /**
         * The value comes from the JSON key deviceId, not deviceUuid.
         */
        public String getDeviceUuid() {
            return deviceUuid;
        }

        public String getRegisteredAt() {
            return registeredAt;
        }

        public String getExpiresAt() {
            return expiresAt;
        }
    }
}
