/*
 * Adjusts permission queries for permissions added in newer Android releases and for legacy
 * storage names, deferring all other cases to the base class. The grant check and the
 * permanent-denial check branch on names in the same order: background body sensors first, then
 * five newer permissions, then the two external storage names from target SDK 33.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class RuntimePermissionHelper extends PermissionDelegateBase {
    @Override
    public final Intent getPermissionSettingIntent(Context context, String str) {
        // Only the notification permission gets its own settings screen; every other name goes to
        // the base class.
        if (PermissionChecks.isSamePermission(str, "android.permission.POST_NOTIFICATIONS")) {
            return AppContextHolder.getNotificationSettingsIntent(context);
        }
        return super.getPermissionSettingIntent(context, str);
    }

    @Override
    public final boolean isPermissionGranted(Context context, String str) {
        if (!PermissionChecks.isSamePermission(str, "android.permission.BODY_SENSORS_BACKGROUND")) {
            // These five permissions skip the storage mapping and the base class and are checked
            // directly.
            if (!PermissionChecks.isSamePermission(str, "android.permission.POST_NOTIFICATIONS") && !PermissionChecks.isSamePermission(str, "android.permission.NEARBY_WIFI_DEVICES") && !PermissionChecks.isSamePermission(str, "android.permission.READ_MEDIA_IMAGES") && !PermissionChecks.isSamePermission(str, "android.permission.READ_MEDIA_VIDEO") && !PermissionChecks.isSamePermission(str, "android.permission.READ_MEDIA_AUDIO")) {
                // From target SDK 33, the legacy storage names map onto the media permissions;
                // below 33 they reach the base class unchanged.
                if (context.getApplicationInfo().targetSdkVersion >= 33) {
                    if (PermissionChecks.isSamePermission(str, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        return true;
                    }
                    if (PermissionChecks.isSamePermission(str, "android.permission.READ_EXTERNAL_STORAGE")) {
                        // All three media permissions are required. For example, images and video
                        // granted but audio denied gives false.
                        return context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0 && context.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == 0 && context.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0;
                    }
                }
                return super.isPermissionGranted(context, str);
            }
            return PermissionChecks.isGranted(context, str);
        }
        // Background sensors count as granted only while foreground BODY_SENSORS is also held; 0
        // is PackageManager.PERMISSION_GRANTED.
        return PermissionChecks.isGranted(context, "android.permission.BODY_SENSORS") && context.checkSelfPermission("android.permission.BODY_SENSORS_BACKGROUND") == 0;
    }

    @Override
    public final boolean isPermissionPermanentlyDenied(Activity activity, String str) {
        if (PermissionChecks.isSamePermission(str, "android.permission.BODY_SENSORS_BACKGROUND")) {
            // While the foreground sensor permission is missing, only its own rationale flag
            // decides the answer.
            if (activity.checkSelfPermission("android.permission.BODY_SENSORS") != 0) {
                return !PermissionChecks.shouldShowRationale(activity, "android.permission.BODY_SENSORS");
            } else if (activity.checkSelfPermission(str) == 0 || PermissionChecks.shouldShowRationale(activity, str)) {
                return false;
            }
        } else if (PermissionChecks.isSamePermission(str, "android.permission.POST_NOTIFICATIONS") || PermissionChecks.isSamePermission(str, "android.permission.NEARBY_WIFI_DEVICES") || PermissionChecks.isSamePermission(str, "android.permission.READ_MEDIA_IMAGES") || PermissionChecks.isSamePermission(str, "android.permission.READ_MEDIA_VIDEO") || PermissionChecks.isSamePermission(str, "android.permission.READ_MEDIA_AUDIO")) {
            if (activity.checkSelfPermission(str) == 0) {
                return false;
            }
            if (PermissionChecks.shouldShowRationale(activity, str)) {
                return false;
            }
        } else {
            if (activity.getApplicationInfo().targetSdkVersion >= 33) {
                if (PermissionChecks.isSamePermission(str, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    return false;
                }
                if (PermissionChecks.isSamePermission(str, "android.permission.READ_EXTERNAL_STORAGE")) {
                    // True only if every media permission is both denied and without a rationale.
                    // One media permission still open to a rationale makes the result false.
                    return activity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0 && !PermissionChecks.shouldShowRationale(activity, "android.permission.READ_MEDIA_IMAGES")
                            && activity.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") != 0 && !PermissionChecks.shouldShowRationale(activity, "android.permission.READ_MEDIA_VIDEO")
                            && activity.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") != 0 && !PermissionChecks.shouldShowRationale(activity, "android.permission.READ_MEDIA_AUDIO");
                }
            }
            return super.isPermissionPermanentlyDenied(activity, str);
        }
        return true;
    }
}
