package com.garlario.flash.obfuscated;

/**
 * One service entry of the manifest: its name and android:permission.
 */
public final class ServiceManifestInfo {
    public String name;
    public String permission;
}
