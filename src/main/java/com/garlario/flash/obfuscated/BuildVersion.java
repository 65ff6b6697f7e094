package com.garlario.flash.obfuscated;

public abstract class BuildVersion {
    /**
     * The Android SDK_INT level, or {@code null} if the current SDK level cannot be retrieved.
     */
    public static final Integer sdkInt;

    static {
        Integer sdkIntValue;
        try {
            // Looked up reflectively so class initialization does not fail where android.os.Build
            // is absent.
            Class<?> versionClass = Class.forName("android.os.Build$VERSION");
            Object sdkIntObject = versionClass.getField("SDK_INT").get(null);
            sdkIntValue = sdkIntObject instanceof Integer ? (Integer) sdkIntObject : null;
        } catch (Throwable e) {
            sdkIntValue = null;
        }
        // Zero or below counts as unknown, so sdkInt is a positive level or null.
        sdkInt = sdkIntValue != null && sdkIntValue > 0 ? sdkIntValue : null;
    }
}
