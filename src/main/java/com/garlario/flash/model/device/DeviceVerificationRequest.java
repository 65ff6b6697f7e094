/*
 * Builds the payload for checking an already registered device: its UUID, a fingerprint, several
 * device identifiers, a timestamp and a signature. The constructor is private, so instances come
 * only from Builder.build(). build() copies every builder field at that moment, and the request
 * itself has getters only.
 */
package com.garlario.flash.model.device;

import com.google.gson.annotations.SerializedName;

public class DeviceVerificationRequest {
    
    /**
     * Sent under the key deviceUuid, while the registration response in this package reads its id
     * from the key deviceId.
     */
    @SerializedName("deviceUuid")
    private String deviceUuid;
    
    @SerializedName("deviceFingerprint")
    private String deviceFingerprint;
    
    @SerializedName("androidId")
    private String androidId;
    
    @SerializedName("imei")
    private String imei;

    @SerializedName("oaid")
    private String oaid;
    
    /**
     * Remains 0 if setTimestamp is never called; build() fills in nothing and checks no field, so
     * any skipped identifier stays null.
     */
    @SerializedName("timestamp")
    private long timestamp;
    
    @SerializedName("signature")
    private String signature;
    
    // Private constructor for builder
    private DeviceVerificationRequest(Builder builder) {
        this.deviceUuid = builder.deviceUuid;
        this.deviceFingerprint = builder.deviceFingerprint;
        this.androidId = builder.androidId;
        this.imei = builder.imei;
        this.oaid = builder.oaid;
        this.timestamp = builder.timestamp;
        this.signature = builder.signature;
    }
    
    // Getters
    public String getAndroidId() {
        return androidId;
    }
    
    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }
    
    public String getDeviceUuid() {
        return deviceUuid;
    }
    
    public String getImei() {
        return imei;
    }
    
    public String getOaid() {
        return oaid;
    }
    
    public String getSignature() {
        return signature;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    // Builder class
    public static class Builder {
        private String deviceUuid;
        private String deviceFingerprint;
        private String androidId;
        private String imei;
        private String oaid;
        private long timestamp;
        private String signature;
        
        /**
         * Setters return the same builder for chaining, and a repeated call overwrites the earlier
         * value.
         */
        public Builder setDeviceUuid(String deviceUuid) {
            this.deviceUuid = deviceUuid;
            return this;
        }
        
        public Builder setDeviceFingerprint(String deviceFingerprint) {
            this.deviceFingerprint = deviceFingerprint;
            return this;
        }
        
        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }
        
        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
        
        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }
        
        /**
         * The builder keeps its own fields, so one builder can produce several requests, each a
         * separate snapshot of the values set so far.
         */
        public DeviceVerificationRequest build() {
            return new DeviceVerificationRequest(this);
        }
    }
}
