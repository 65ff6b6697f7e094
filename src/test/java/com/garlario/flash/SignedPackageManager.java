package com.garlario.flash;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's part: on a device the app is installed signed, and its fingerprint is built from the
 * signing certificate. Robolectric installs the package unsigned, so this gives it one certificate.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SignedPackageManager extends ShadowApplicationPackageManager {
    private static final Signature CERTIFICATE = new Signature("3082010a0282010100f1a5bd7e".getBytes());

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && "com.garlario.flash".equals(packageName)) {
            info.signatures = new Signature[]{CERTIFICATE};
        }
        return info;
    }
}
