/*
 * Holds process-wide helpers: one DefaultHelper and one RandomSource, picked once when the class
 * loads based on the SDK level.
 */
package com.garlario.flash.obfuscated;

/**
 * 平台支持类，按系统版本选择平台相关实现
 */
public abstract class PlatformSupport {
    public static final DefaultHelper defaultHelper = new DefaultHelper();

    // SDK版本已知且低于34时使用旧版实现
    public static final RandomSource platformImpl = (BuildVersion.sdkInt == null || BuildVersion.sdkInt >= 34) ? new DefaultRandomProvider() : new LegacyRandomSource();

    public PlatformSupport() {
    }

    public PlatformSupport(int i) {
    }
}
