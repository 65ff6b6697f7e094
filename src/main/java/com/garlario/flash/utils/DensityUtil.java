package com.garlario.flash.utils;

import android.content.Context;

/** dp to pixels at the screen's density, rounded to the nearest pixel. */
public class DensityUtil {
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
