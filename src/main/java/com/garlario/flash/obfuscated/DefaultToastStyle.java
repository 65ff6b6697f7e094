package com.garlario.flash.obfuscated;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.utils.DensityUtil;

/**
 * The toast framework's built-in style: white text on a dark rounded box in the middle of the
 * screen. FlashDreamApplication takes only its position and swaps in the app's own view.
 */
public final class DefaultToastStyle implements ToastStyle {
    /** The style variant the app asks for (7); this framework has the one dark variant. */
    public final int kind;

    public DefaultToastStyle(int kind) {
        this.kind = kind;
    }

    @Override
    public View createView(FlashDreamApplication application) {
        TextView text = new TextView(application);
        text.setId(android.R.id.message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        int padding = DensityUtil.dipToPx(application, 12);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtil.dipToPx(application, 8));
        text.setBackground(background);
        return text;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public float getHorizontalMargin() {
        return 0;
    }

    @Override
    public float getVerticalMargin() {
        return 0;
    }
}
