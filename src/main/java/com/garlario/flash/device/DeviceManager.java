/*
 * Supplies a device UUID by looking first in the memory field cachedDeviceUuid, then in
 * DevicePreferences, and only then by registering with the server through DeviceApi. It can also
 * ask the server to verify the stored UUID, and it wipes local data when the server calls that
 * UUID invalid. Exactly one manager exists per process, made by whichever getInstance runs first.
 * Requests are signed by SecureNative and sent with Retrofit's enqueue, so server results reach
 * the caller's callback asynchronously, while failures that happen before sending arrive
 * synchronously. Registration, explicit saves and clearing all write both the cache and the
 * preferences.
 */
package com.garlario.flash.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlario.flash.model.device.DeviceRegistrationBean;
import com.garlario.flash.model.device.DeviceRegistrationRequest;
import com.garlario.flash.model.device.DeviceVerificationRequest;
import com.garlario.flash.model.device.DeviceVerificationResponse;
import com.garlario.flash.network.api.DeviceApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.obfuscated.SecurityHolder;
import com.garlario.flash.security.SecureNative;
import com.garlario.flash.utils.DeviceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设备管理器
 * 用于管理设备UUID的获取、存储和验证
 */
public class DeviceManager {
    private static final String TAG = "DeviceManager";
    /**
     * Shared instance; once it is set, later getInstance calls return it and ignore their
     * arguments, so the first caller fixes the context, SecureNative and debug flag.
     */
    private static DeviceManager instance;
    // SecureNative单例实例
    private final SecureNative secureNative;
    private final Context context;
    private final DevicePreferences devicePreferences;
    // 缓存的设备UUID
    private String cachedDeviceUuid = null;
    /**
     * Passed to NetworkManager when getDeviceApi builds the API on first use.
     */
    private final boolean isDebug;
    
    /**
     * 获取设备管理器实例
     */
    public static synchronized DeviceManager getInstance(@NonNull Context context, 
                                                        @NonNull SecureNative secureNative,
                                                        boolean isDebug) {
        if (instance == null) {
            instance = new DeviceManager(context, secureNative, isDebug);
        }
        return instance;
    }
    
    /**
     * 获取设备管理器实例（简化版）
     * 使用SecurityHolder提供的服务实例
     */
    public static synchronized DeviceManager getInstance(@NonNull Context context) {
        // isDebug comes from the FLAG_DEBUGGABLE bit of the application info, so flags with that
        // bit set give true; a null application info gives false.
        if (instance == null) {
            // 从SecurityHolder获取服务实例
            SecurityHolder holder = SecurityHolder.getInstance(context);
            
            // 创建设备管理器实例
            instance = new DeviceManager(
                    context, 
                    holder.secureNative,
                    context.getApplicationInfo() != null && 
                    (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
            );
        }
        return instance;
    }
    
    /**
     * 构造函数
     */
    private DeviceManager(@NonNull Context context, 
                         @NonNull SecureNative secureNative,
                         boolean isDebug) {
        // Only the application context is kept, so the singleton does not hold the caller's
        // component; DevicePreferences below still receives the original context.
        this.context = context.getApplicationContext();
        this.secureNative = secureNative;
        this.isDebug = isDebug;
        this.devicePreferences = new DevicePreferences(context, secureNative);
        // Left null here; getDeviceApi creates it on the first registration or verification.
        this.deviceApi = null; // 延迟初始化
        
        // 初始化时检查SharedPreferences文件状态
        checkPreferencesFile();
    }
    
    /**
     * 检查SharedPreferences文件状态
     */
    private void checkPreferencesFile() {
        // Reads the shared_prefs directory listing and the size of device_prefs.xml without
        // storing or returning anything; every exception is swallowed, so calling it never throws
        // and never changes state.
        try {
            // 尝试获取SharedPreferences目录
            File sharedPrefsDir = new File(context.getApplicationInfo().dataDir + "/shared_prefs/");
            if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory()) {
                // 列出目录中的所有文件
                File[] files = sharedPrefsDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.getName();
                    }
                }
                
                // 检查我们的偏好文件
                File deviceFile = new File(sharedPrefsDir, "device_prefs.xml");
                boolean exists = deviceFile.exists();
                if (exists) {
                    long size = deviceFile.length();
                }
            } else {
                String path = sharedPrefsDir.getAbsolutePath();
            }
        } catch (Exception e) {
            // 检查过程中的异常处理（不进行日志记录）
        }
    }
    
    // 日期格式化方法定义
    
    /**
     * 格式化日期日志
     */
    private String formatDateLog(long timestamp) {
        // A zero or negative timestamp returns a fixed marker text instead of a date.
        if (timestamp <= 0) {
            return "无效时间戳";
        }
        
        // 使用中文格式化
        try {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
            String formattedDate = sdf.format(new java.util.Date(timestamp));
            // The result is the date formatted in the default locale followed by the raw
            // milliseconds in parentheses, e.g. timestamp 1500 gives the formatted date then
            // (1500).
            return formattedDate + " (" + timestamp + ")";
        } catch (Exception e) {
            // 如果格式化失败，返回原始时间戳
            return String.valueOf(timestamp);
        }
    }
    
    /**
     * 格式化ISO日期
     */
    private String formatIsoDate(long timestamp) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
        return sdf.format(new java.util.Date(timestamp));
    }
    
    /**
     * 获取应用版本号
     */
    @Nullable
    private String getAppVersion(@NonNull Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionName may be null, and any lookup error also yields null; either way the value
            // goes straight into the registration request.
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 设备UUID注册回调接口
     */
    public interface DeviceRegistrationCallback {
        /**
         * Receives onSuccess with a non-empty UUID or onFailure with a readable message.
         */
        void onSuccess(String deviceUuid);
        void onFailure(String errorMessage);
    }
    
    /**
     * 设备验证回调接口
     */
    public interface DeviceVerificationCallback {
        /**
         * onSuccess carries the server's verdict; false also triggers clearDeviceData.
         */
        void onSuccess(boolean isValid);
        void onFailure(String errorMessage);
    }
    
    /**
     * 获取设备UUID
     * 1. 如果缓存中有，直接返回
     * 2. 如果偏好中有，更新缓存并返回
     * 3. 如果都没有，向服务器申请生成新UUID
     */
    public void getDeviceUuid(@Nullable DeviceRegistrationCallback callback) {
        // 第一步：检查内存缓存
        if (cachedDeviceUuid != null && !cachedDeviceUuid.isEmpty()) {
            // A null callback is allowed throughout; the lookup then only fills the cache.
            if (callback != null) {
                callback.onSuccess(cachedDeviceUuid);
            }
            return;
        }
        
        // 第二步：检查偏好存储
        String uuid = devicePreferences.getDeviceUuid();
        // An empty stored string counts as missing, and a found value is put in the cache so the
        // next call takes the first branch; no expiry is checked on this path.
        if (uuid != null && !uuid.isEmpty()) {
            cachedDeviceUuid = uuid;
            
            if (callback != null) {
                callback.onSuccess(uuid);
            }
            return;
        }
        
        // 第三步：向服务器注册新设备
        registerDevice(callback);
    }
    
    /**
     * 同步获取设备UUID
     * 只返回缓存或本地存储的值，不发起网络请求
     */
    @Nullable
    public String getDeviceUuidSync() {
        // 检查内存缓存
        if (cachedDeviceUuid != null && !cachedDeviceUuid.isEmpty()) {
            return cachedDeviceUuid;
        }
        
        // 检查偏好存储
        String uuid = devicePreferences.getDeviceUuid();
        // Never starts a network request, so it returns null when nothing is stored; a caller that
        // needs a UUID to exist must use getDeviceUuid.
        if (uuid != null && !uuid.isEmpty()) {
            cachedDeviceUuid = uuid;
            return uuid;
        }
        
        // 都没有则返回null
        return null;
    }
    
    /**
     * 获取当前设备UUID
     * 直接从缓存或偏好存储中获取，不进行网络请求
     * 
     * @return 设备UUID，缓存为空时返回偏好存储中的值
     */
    public String getCurrentDeviceUuid() {
        // Unlike getDeviceUuidSync, whatever the preferences return is cached and returned as it
        // is, including null or an empty string.
        if (cachedDeviceUuid == null || cachedDeviceUuid.isEmpty()) {
            cachedDeviceUuid = devicePreferences.getDeviceUuid();
        }
        return cachedDeviceUuid;
    }
    
    /**
     * 检查设备是否有有效的UUID
     * 用于判断App是否已完成设备注册
     */
    public boolean hasValidDeviceUuid() {
        // 检查内存缓存
        if (cachedDeviceUuid != null && !cachedDeviceUuid.isEmpty()) {
            return true;
        }
        
        // 检查偏好存储
        String uuid = devicePreferences.getDeviceUuid();
        if (uuid != null && !uuid.isEmpty()) {
            cachedDeviceUuid = uuid;
            
            // 检查过期时间
            long registerTime = devicePreferences.getRegisterTime();
            long expiryTime = devicePreferences.getExpiryTime();
            
            // 格式化原始时间戳
            formatDateLog(registerTime);
            formatDateLog(expiryTime);
            
            long currentTime = System.currentTimeMillis();
            
            // 仅当设置了过期时间且尚未过期时有效
            if (expiryTime > 0 && currentTime < expiryTime) {
                return true;
            } else {
                // 格式化过期情况的日期
                formatDateLog(currentTime);
                if (expiryTime > 0) {
                    formatDateLog(expiryTime);
                }
            }
        }
        
        // Reached when nothing is stored, or when a stored UUID has no future expiry.
        return false;
    }
    
    /**
     * 向服务器注册设备
     */
    public void registerDevice(@Nullable DeviceRegistrationCallback callback) {
        // 检查注册前的Preferences状态
        checkPreferencesFile();
        
        try {
            // 获取设备指纹
            String deviceFingerprint = secureNative.getDeviceFingerprint();
            // Without a fingerprint no request is sent, and the callback gets a failure at once on
            // the calling thread.
            if (deviceFingerprint == null || deviceFingerprint.isEmpty()) {
                if (callback != null) {
                    callback.onFailure("无法生成设备指纹");
                }
                return;
            }
            
            // 只取部分指纹内容，避免过长
            String fingerprintPreview = deviceFingerprint.substring(0, Math.min(10, deviceFingerprint.length()));
            
            // 获取设备唯一标识
            String androidId = DeviceUtils.getAndroidId(context);
            // androidId and imei come from DeviceUtils and oaid from SecureNative; they are sent
            // as returned, without checks.
            String imei = DeviceUtils.getImei(context);
            String oaid = secureNative.getOAID();
            
            // 生成时间戳和签名
            long timestamp = System.currentTimeMillis();
            // The signed text is the fingerprint followed by the decimal timestamp, e.g.
            // fingerprint ab at time 123 gives ab123, and the same timestamp is also sent in the
            // request.
            String signatureBase = deviceFingerprint + timestamp;
            String signature = secureNative.generateSignature(signatureBase);
            
            // 签名（部分）
            String signaturePreview = signature.substring(0, Math.min(10, signature.length()));
            
            // 创建注册请求
            DeviceRegistrationRequest request = new DeviceRegistrationRequest.Builder()
                    .setDeviceFingerprint(deviceFingerprint)
                    .setAppVersion(getAppVersion(context))
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setDeviceModel(Build.MODEL)
                    .setDeviceManufacturer(Build.MANUFACTURER)
                    .setAndroidId(androidId)
                    .setImei(imei)
                    .setOaid(oaid)
                    .setTimestamp(timestamp)
                    .setSignature(signature)
                    .build();
            
            // 发起注册请求
            getDeviceApi().registerDevice(request).enqueue(new Callback<DeviceRegistrationBean>() {
                @Override
                public void onResponse(@NonNull Call<DeviceRegistrationBean> call, @NonNull Response<DeviceRegistrationBean> response) {
                    // 服务器响应状态
                    int statusCode = response.code();
                    
                    // Success needs both a 2xx HTTP status and a parsed body; anything else takes
                    // the failure branch with the HTTP message.
                    if (response.isSuccessful() && response.body() != null) {
                        DeviceRegistrationBean bean = response.body();
                        String uuid = bean.getDeviceId();
                        
                        // A null or empty deviceId is treated as a failure, and nothing is cached
                        // or saved.
                        if (uuid != null && !uuid.isEmpty()) {
                            // 先检查现有存储中的UUID
                            String existingUuid = devicePreferences.getDeviceUuid();
                            
                            // 保存UUID
                            cachedDeviceUuid = uuid;
                            
                            // 检查保存前的状态
                            checkPreferencesFile();
                            
                            // 保存到SharedPreferences
                            devicePreferences.saveDeviceUuid(uuid);
                            
                            // 从SharedPreferences中读取比较验证
                            String readBack = devicePreferences.getDeviceUuid();
                            boolean saveSuccess = uuid.equals(readBack);
                            
                            // 检查保存后的状态
                            checkPreferencesFile();
                            
                            // 设置注册时间
                            devicePreferences.saveRegisterTime(System.currentTimeMillis());
                            
                            // 格式化注册时间
                            formatDateLog(System.currentTimeMillis());
                            
                            // 再次读取UUID
                            String verifyUuid = devicePreferences.getDeviceUuid();
                            
                            // 检查SharedPreferences的状态
                            try {
                                // Commits an empty edit on the device_prefs file synchronously;
                                // any exception is ignored so it cannot keep the success callback
                                // from running.
                                SharedPreferences sp = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE);
                                // 确保所有修改都提交
                                sp.edit().commit();
                            } catch (Exception e) {
                                // 错误处理（不记录日志）
                            }
                            
                            // The callback gets the server UUID, which is already in the cache and
                            // preferences with the registration time set.
                            if (callback != null) {
                                callback.onSuccess(uuid);
                            }
                        } else {
                            // 服务器未返回有效UUID
                            if (callback != null) {
                                callback.onFailure("服务器返回的设备UUID为空");
                            }
                        }
                    } else {
                        // 服务器请求失败
                        String errorMessage = "设备注册请求失败: " + 
                                (response.message() != null ? response.message() : "未知错误");
                        
                        // response.message() is the HTTP reason phrase; the fallback text covers a
                        // null value.
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                }
                
                @Override
                public void onFailure(@NonNull Call<DeviceRegistrationBean> call, @NonNull Throwable t) {
                    // Transport errors give a fixed network message, and the throwable's detail is
                    // not passed on.
                    if (callback != null) {
                        callback.onFailure("网络连接失败，请检查网络设置");
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions raised while building or sending the request and reports them
            // through the callback; exceptions thrown later inside the Retrofit callbacks are
            // outside this try.
            if (callback != null) {
                callback.onFailure("设备注册异常: " + e.getMessage());
            }
        }
    }
    
    /**
     * 保存设备UUID及过期时间
     * 
     * @param deviceUuid 设备UUID（直接提供）
     * @param expiresAt 过期时间
     */
    public void saveDeviceUuid(String deviceUuid, String expiresAt) {
        // 检查保存前的状态
        checkPreferencesFile();
        
        // 保存UUID
        cachedDeviceUuid = deviceUuid;
        // Takes the value as given: the cache and preferences receive deviceUuid with no check for
        // null or empty.
        devicePreferences.saveDeviceUuid(deviceUuid);
        
        // 验证保存是否成功
        String verifyUuid = devicePreferences.getDeviceUuid();
        
        // 保存注册时间
        devicePreferences.saveRegisterTime(System.currentTimeMillis());
        formatDateLog(System.currentTimeMillis());
        
        // 如果有过期时间，也保存
        if (expiresAt != null) {
            // A null expiresAt leaves any expiry the preferences already hold untouched by this
            // call; the string is passed on unparsed.
            devicePreferences.saveExpiresAt(expiresAt);
        }
        
        // 检查保存后的状态
        checkPreferencesFile();
    }
    
    /**
     * 验证设备状态
     * 向服务器验证设备UUID是否有效
     */
    public void verifyDevice(@Nullable DeviceVerificationCallback callback) {
        // Uses getDeviceUuidSync, so verification never registers a device; with nothing stored it
        // fails at once on the calling thread.
        try {
            // 获取当前设备UUID
            String deviceUuid = getDeviceUuidSync();
            if (deviceUuid == null || deviceUuid.isEmpty()) {
                if (callback != null) {
                    callback.onFailure("设备UUID不存在，请先注册设备");
                }
                return;
            }
            
            // 获取设备指纹
            String deviceFingerprint = secureNative.getDeviceFingerprint();
            if (deviceFingerprint == null || deviceFingerprint.isEmpty()) {
                if (callback != null) {
                    callback.onFailure("无法生成设备指纹");
                }
                return;
            }
            
            // 获取设备唯一标识
            String androidId = DeviceUtils.getAndroidId(context);
            String imei = DeviceUtils.getImei(context);
            String oaid = secureNative.getOAID();
            
            // 生成时间戳和签名
            long timestamp = System.currentTimeMillis();
            // This signed text also starts with the UUID, e.g. uuid u1, fingerprint ab and time
            // 123 give u1ab123, whereas registration signs only the fingerprint and time.
            String signatureBase = deviceUuid + deviceFingerprint + timestamp;
            String signature = secureNative.generateSignature(signatureBase);
            
            // 创建验证请求
            DeviceVerificationRequest request = new DeviceVerificationRequest.Builder()
                    .setDeviceUuid(deviceUuid)
                    .setDeviceFingerprint(deviceFingerprint)
                    .setAndroidId(androidId)
                    .setImei(imei)
                    .setOaid(oaid)
                    .setTimestamp(timestamp)
                    .setSignature(signature)
                    .build();
            
            // 发送验证请求
            getDeviceApi().verifyDevice(request).enqueue(new Callback<DeviceVerificationResponse>() {
                @Override
                public void onResponse(@NonNull Call<DeviceVerificationResponse> call, 
                                      @NonNull Response<DeviceVerificationResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        DeviceVerificationResponse verificationResponse = response.body();
                        
                        // 处理成功响应
                        if (verificationResponse.isSuccessful()) {
                            // 回调结果
                            if (callback != null) {
                                boolean isValid = verificationResponse.isDeviceValid();
                                callback.onSuccess(isValid);
                                
                                // 如果验证结果为无效，清除本地设备信息
                                if (!isValid) {
                                    // An invalid result wipes the cache and preferences after the
                                    // callback runs, so the next getDeviceUuid asks the server for
                                    // a new UUID.
                                    clearDeviceData();
                                }
                            }
                        } else {
                            // 处理API错误
                            if (callback != null) {
                                callback.onFailure("设备验证失败: " + verificationResponse.getMessage());
                            }
                        }
                    } else {
                        // 服务器请求失败
                        String errorMessage = "设备验证请求失败: " + 
                                (response.message() != null ? response.message() : "未知错误");
                        
                        if (callback != null) {
                            callback.onFailure(errorMessage);
                        }
                    }
                }
                
                @Override
                public void onFailure(@NonNull Call<DeviceVerificationResponse> call, @NonNull Throwable t) {
                    if (callback != null) {
                        callback.onFailure("网络连接失败，请检查网络设置");
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure("设备验证异常: " + e.getMessage());
            }
        }
    }
    
    /**
     * 清除设备数据
     */
    public void clearDeviceData() {
        // After clearing, getDeviceUuidSync returns null and getDeviceUuid registers again;
        // deviceApi is kept.
        cachedDeviceUuid = null;
        devicePreferences.clear();
        
        // 检查状态
        checkPreferencesFile();
    }
    
    // 用于网络请求的API实例，延迟初始化
    private DeviceApi deviceApi;
    
    /**
     * 获取设备API实例，延迟初始化
     */
    @NonNull
    private DeviceApi getDeviceApi() {
        // Created once with the stored application context, secureNative and isDebug, then reused
        // by every later registration and verification.
        if (deviceApi == null) {
            deviceApi = NetworkManager.getInstance(context, secureNative, isDebug)
                    .createService(DeviceApi.class);
        }
        return deviceApi;
    }
}
