package com.garlario.flash.obfuscated;

/**
 * One uses-permission entry: its name, android:maxSdkVersion (Integer.MAX_VALUE when absent) and
 * android:usesPermissionFlags (0x10000 is neverForLocation).
 */
public final class PermissionManifestInfo {
    public String name;
    public int maxSdkVersion = Integer.MAX_VALUE;
    public int flags;
}
