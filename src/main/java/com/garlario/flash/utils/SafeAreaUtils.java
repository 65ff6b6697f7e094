package com.garlario.flash.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.garlario.flash.ui.activity.BaseActivity;

/**
 * Keeps a bottom spacer as tall as the navigation bar: whenever the window insets change, the
 * spacer takes the new bottom inset (and NavigationBarUtils learns it too).
 */
public class SafeAreaUtils {
    public static void adjustBottomSafeArea(View bottomSpace, BaseActivity activity) {
        ViewCompat.setOnApplyWindowInsetsListener(bottomSpace, (view, insets) -> {
            int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height != bottom) {
                params.height = bottom;
                view.setLayoutParams(params);
            }
            NavigationBarUtils.updateBottomInsetHeight(activity);
            return insets;
        });
        ViewCompat.requestApplyInsets(bottomSpace);
    }
}
