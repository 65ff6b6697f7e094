package com.garlario.flash.obfuscated;

import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Several helpers share this name in the code: the attribution report's click-id lookup
 * (resolve), the on/off look of option rows and check icons, a sub-list range check, the lazy
 * value factory, the permission list builder and the permission request's shared state; it is
 * also the base of a popup list's selection listener (onSelect).
 */
public class ClickIdResolver {
    public static Boolean debugMode;
    public static ResultCallback resultCallback;

    /** Where the install came from. This build has no install referrer or channel source: all unknown. */
    public static ClickIdInfo resolve(Context context) {
        return new ClickIdInfo();
    }

    public void onSelect(int position) {
    }

    /** An option row that can be used only while enabled; a disabled one is dimmed. */
    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    public static void updateContainer(View container, boolean enabled) {
        setViewEnabled(container, enabled);
    }

    /** Shows the check on the chosen one of a yes/no pair. */
    public static void updateCheckIcons(ImageView yesIcon, ImageView noIcon, boolean yes) {
        yesIcon.setVisibility(yes ? View.VISIBLE : View.INVISIBLE);
        noIcon.setVisibility(yes ? View.INVISIBLE : View.VISIBLE);
    }

    public static void updateToggleIcons(ImageView primaryIcon, ImageView secondaryIcon, boolean primary) {
        updateCheckIcons(primaryIcon, secondaryIcon, primary);
    }

    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /** A value built on first use; every lock mode gets the synchronized form. */
    public static Lazy lazy(LazyLockMode mode, Function0 initializer) {
        SynchronizedLazy lazy = new SynchronizedLazy();
        lazy.initializer = initializer;
        lazy.b = ResultCallback.UNINITIALIZED;
        return lazy;
    }

    public static void addPermissionEntry(ArrayList<PermissionManifestInfo> permissions, String name, int maxSdkVersion) {
        PermissionManifestInfo info = new PermissionManifestInfo();
        info.name = name;
        info.maxSdkVersion = maxSdkVersion;
        permissions.add(info);
    }
}
