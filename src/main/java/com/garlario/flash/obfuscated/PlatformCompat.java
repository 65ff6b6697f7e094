/*
 * Static wrappers around Android APIs: reading a MediaFormat's color standard (-1 when absent),
 * reading a float dimension from resources, mapping the iconPadding inspection property, building
 * a video PerformancePoint or an UninitializedPropertyMapException, and turning off status-bar
 * contrast enforcement on a window. noOp does nothing.
 */
package com.garlario.flash.obfuscated;

import android.content.res.Resources;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import com.garlario.flash.R;

public abstract class PlatformCompat {
    public static int getColorStandard(MediaFormat format) {
        return format.getInteger("color-standard", -1);
    }

    public static float getTitleShowDistanceMultiplier(Resources resources) {
        return resources.getFloat(R.dimen.title_show_distance_multiplier);
    }

    public static int mapIconPadding(final PropertyMapper propertyMapper, final int attributeId) {
        return propertyMapper.mapInt("iconPadding", attributeId);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(
            int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static InspectionCompanion.UninitializedPropertyMapException
    createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void noOp() {
    }

    public static void disableStatusBarContrastEnforcement(Window window) {
        // With false, the system does not add its own contrast treatment behind the status bar, so
        // the window's own bar color shows as set.
        window.setStatusBarContrastEnforced(false);
    }
}
