/*
 * Builds the payload sent to register a device: app and OS versions, hardware model and maker,
 * several device identifiers, a fingerprint, a timestamp and a signature. Values are collected on
 * the nested Builder through chained setters, then copied into the request in one step by build().
 * The request itself exposes getters only. The SerializedName annotations fix the JSON keys, so
 * renaming a Java field leaves the wire format unchanged.
 */
package com.garlario.flash.model.device;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationRequest {
    
    @SerializedName("deviceFingerprint")
    private String deviceFingerprint;
    
    @SerializedName("appVersion")
    private String appVersion;
    
    @SerializedName("osVersion")
    private String osVersion;
    
    @SerializedName("deviceModel")
    private String deviceModel;
    
    @SerializedName("deviceManufacturer")
    private String deviceManufacturer;
    
    /**
     * Each identifier stays null if its builder setter is skipped, and build() requires no field.
     */
    @SerializedName("androidId")
    private String androidId;
    
    @SerializedName("imei")
    private String imei;

    @SerializedName("oaid")
    private String oaid;
    
    /**
     * Stays 0 when setTimestamp is never called, since a long field defaults to zero and nothing
     * here fills in the current time.
     */
    @SerializedName("timestamp")
    private long timestamp;
    
    /**
     * Taken as a finished string; nothing here computes it or checks it against the other fields.
     */
    @SerializedName("signature")
    private String signature;
    
    // Constructor for builder
    public DeviceRegistrationRequest(Builder builder) {
        this.deviceFingerprint = builder.deviceFingerprint;
        this.appVersion = builder.appVersion;
        this.osVersion = builder.osVersion;
        this.deviceModel = builder.deviceModel;
        this.deviceManufacturer = builder.deviceManufacturer;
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
    
    public String getAppVersion() {
        return appVersion;
    }
    
    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }
    
    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }
    
    public String getDeviceModel() {
        return deviceModel;
    }
    
    public String getImei() {
        return imei;
    }
    
    public String getOaid() {
        return oaid;
    }
    
    public String getOsVersion() {
        return osVersion;
    }
    
    public String getSignature() {
        return signature;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    // Builder class
    public static class Builder {
        private String deviceFingerprint;
        private String appVersion;
        private String osVersion;
        private String deviceModel;
        private String deviceManufacturer;
        private String androidId;
        private String imei;
        private String oaid;
        private long timestamp;
        private String signature;
        
        /**
         * Each setter returns the same builder so calls can be chained; calling one twice keeps
         * the last value.
         */
        public Builder setDeviceFingerprint(String deviceFingerprint) {
            this.deviceFingerprint = deviceFingerprint;
            return this;
        }
        
        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
        
        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }
        
        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }
        
        public Builder setDeviceManufacturer(String deviceManufacturer) {
            this.deviceManufacturer = deviceManufacturer;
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
        
        public DeviceRegistrationRequest build() {
            return new DeviceRegistrationRequest(this);
        }
    }
}
