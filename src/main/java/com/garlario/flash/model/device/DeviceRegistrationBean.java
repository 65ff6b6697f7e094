/*
 * Holds a registered device's id together with its registration and expiry times, all as unparsed
 * strings, so comparing dates or checking expiry needs parsing by the caller.
 */
package com.garlario.flash.model.device;

public class DeviceRegistrationBean {
    private String deviceId;
    private String registeredAt;
    private String expiresAt;

    // Getters and setters
    public String getDeviceId() {
        return deviceId;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    public String getRegisteredAt() {
        return registeredAt;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setRegisteredAt(String registeredAt) {
        this.registeredAt = registeredAt;
    }
}
