package com.garlario.flash.obfuscated;

/**
 * The manifest's uses-sdk android:minSdkVersion.
 */
public final class SdkManifestInfo {
    public int minSdkVersion;
}
