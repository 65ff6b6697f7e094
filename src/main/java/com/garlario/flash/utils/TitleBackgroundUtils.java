package com.garlario.flash.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.garlario.flash.R;
import com.garlario.flash.ui.activity.BaseActivity;

/**
 * The soft background behind a transparent title bar: an image view at the top of the screen
 * showing a fade from the app colour to transparent (the callers use type 0 only).
 */
public class TitleBackgroundUtils {
    private static final int BACKGROUND_HEIGHT_DP = 180;

    /**
     * Adds the background as the first (lowest) child of parent and returns it. A bottom margin of
     * minus its height keeps it from taking room in a vertical LinearLayout: it lies behind the
     * title bar instead of pushing it down.
     */
    public static ImageView addTitleBackground(BaseActivity activity, ViewGroup parent, int type) {
        ImageView background = new ImageView(activity);
        background.setId(R.id.iv_title_background);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, BACKGROUND_HEIGHT_DP));
        params.bottomMargin = -params.height;
        parent.addView(background, 0, params);
        updateBackgroundResource(background, type);
        return background;
    }

    public static void updateBackgroundResource(ImageView background, int type) {
        int main = ContextCompat.getColor(background.getContext(), R.color.colorMain);
        background.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.argb(64, Color.red(main), Color.green(main), Color.blue(main)), Color.TRANSPARENT}));
    }

    public static void setTitleBarTransparent(View titleBar) {
        titleBar.setBackgroundColor(Color.TRANSPARENT);
    }
}
