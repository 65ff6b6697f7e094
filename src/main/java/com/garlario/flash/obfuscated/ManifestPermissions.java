package com.garlario.flash.obfuscated;

import java.util.ArrayList;

/**
 * What the permission checks read from the app's AndroidManifest.xml: the uses-permission
 * entries, the activities, the services, uses-sdk and the application's storage attribute.
 */
public final class ManifestPermissions {
    public final ArrayList<PermissionManifestInfo> permissions = new ArrayList<>();
    public final ArrayList<ActivityManifestInfo> activities = new ArrayList<>();
    public final ArrayList<ServiceManifestInfo> services = new ArrayList<>();
    public SdkManifestInfo sdkInfo;
    public StorageInfo storageInfo;

    /** The application element's android:requestLegacyExternalStorage. */
    public static final class StorageInfo {
        public boolean requestLegacy;
    }
}
