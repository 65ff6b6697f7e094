package com.garlario.flash.obfuscated;

import java.util.ArrayList;

/**
 * Result of a runtime permission request. onRefreshRequested(true) when everything asked was
 * granted; onAuthorizationResult(denied, permanently) otherwise. The request's own step reports
 * through onPermissionResult / onRequestRetry. Each implementer overrides the ones it needs.
 */
public interface PermissionCallback {
    default void onRefreshRequested(boolean allGranted) {
    }

    default void onAuthorizationResult(ArrayList deniedPermissions, boolean permanentlyDenied) {
    }

    default void onPermissionResult(boolean hasPermission) {
    }

    default void onRequestRetry(ArrayList<String> deniedPermissions, boolean permanentlyDenied) {
    }
}
