/*
 * Reads the server's reply to a device check: a success flag, a numeric code, a message and a data
 * block. The data block holds registration and expiry times plus invalid and renewal flags.
 * isDeviceValid combines the success flag, the presence of data and the invalid marker into one
 * answer.
 */
package com.garlario.flash.model.device;

import com.google.gson.annotations.SerializedName;

/**
 * 设备验证响应模型
 *
 * Data结构:
 * {
 *   "registeredAt": "注册时间",
 *   "expiresAt": "过期时间",
 *   "needsRenewal": "是否需要续期",
 *   "isInvalid": "是否无效"
 * }
 */
public class DeviceVerificationResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private DeviceVerificationData data;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public DeviceVerificationData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Unlike the registration response, success here comes from the JSON success flag, and the
     * code is not consulted.
     */
    public boolean isSuccessful() {
        return success;
    }

    /**
     * 判断设备是否有效
     * success=true && data!=null && data.isInvalid=false
     */
    public boolean isDeviceValid() {
        // For example, success true with data missing gives false, and success true with isInvalid
        // false gives true; needsRenewal plays no part here.
        return success && data != null && !data.isInvalid();
    }


    /**
     * 设备验证数据模型
     */
    public static class DeviceVerificationData {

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
         * 是否无效
         */
        @SerializedName("isInvalid")
        private boolean isInvalid;

        /**
         * 是否需要续期
         */
        @SerializedName("needsRenewal")
        private boolean needsRenewal;

        public String getRegisteredAt() {
            return registeredAt;
        }

        public String getExpiresAt() {
            return expiresAt;
        }

        public boolean isInvalid() {
            return isInvalid;
        }

        public boolean isNeedsRenewal() {
            return needsRenewal;
        }
    }
}
