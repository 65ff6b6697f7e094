package com.garlario.flash.obfuscated;

/**
 * One activity entry of the manifest: its name and android:supportsPictureInPicture.
 */
public final class ActivityManifestInfo {
    public String name;
    public boolean supportsPictureInPicture;
}
