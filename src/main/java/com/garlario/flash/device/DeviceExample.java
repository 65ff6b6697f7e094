/*
 * Demonstrates the call order: obtain SecureNative, initialise it with the context, obtain
 * DeviceManager with debug set to true, and then ask for the device UUID through a callback.
 */
package com.garlario.flash.device;

import android.content.Context;

import com.garlario.flash.security.SecureNative;

/**
 * 设备管理使用示例
 * 展示如何使用DeviceManager管理设备UUID
 */
public class DeviceExample {
    private static final String TAG = "DeviceExample";
    
    /**
     * 初始化设备并获取或创建设备UUID
     */
    public static void initializeDevice(Context context) {
        // 获取SecureNative实例
        SecureNative secureNative = SecureNative.getInstance();
        
        // 初始化安全库
        secureNative.initialize(context);
        
        // 获取设备管理器实例
        DeviceManager deviceManager = DeviceManager.getInstance(context, secureNative, true);
        
        // 获取设备UUID（如果不存在将创建新的）
        deviceManager.getDeviceUuid(new DeviceManager.DeviceRegistrationCallback() {
            // Both callbacks are empty; success receives the cached, stored or newly registered
            // UUID, and failure receives a readable message.
            @Override
            public void onSuccess(String deviceUuid) {
                // 设备UUID获取成功
            }
            
            @Override
            public void onFailure(String errorMessage) {
                // 设备UUID获取失败
            }
        });
    }
}
