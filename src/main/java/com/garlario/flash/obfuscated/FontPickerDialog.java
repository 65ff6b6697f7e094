/*
 * Builds a bottom sheet in code: a vertical list inside a ScrollView, with one clickable row per
 * font entry in the given order. Each row shows the preview drawable found by resource name, or
 * white text when no such drawable exists. The row whose name equals currentFont gets a purple
 * rounded outline. Tapping a row passes the font name to listener.applyMusicPath and dismisses the
 * sheet. The dialog is returned unshown, so the caller must call show.
 */
package com.garlario.flash.obfuscated;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garlario.flash.R;
import com.garlario.flash.ui.activity.StoryboardRenderActivity;

import java.util.ArrayList;

/**
 * Bottom sheet listing the subtitle fonts (each as its preview image, or its name without one);
 * the current font is outlined. A pick is handed to the listener (applyMusicPath stores it as the
 * subtitle font) and closes the sheet.
 */
public final class FontPickerDialog {
    public static Dialog create(StoryboardRenderActivity activity, ArrayList<FontEntry> fonts, String currentFont, MusicSelectionListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.OptimizedBottomSheetDialog);
        float density = activity.getResources().getDisplayMetrics().density;
        // Pixel sizes are dp times density, truncated by the cast; for example, 12 dp at density 3
        // gives 36 px of padding.
        int pad = (int) (12 * density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#FF1B1B27"));
        list.setPadding(pad, pad, pad, pad);
        for (FontEntry font : fonts) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            // Because equals is called on the entry's name, a null currentFont, or one that
            // matches no entry, outlines no row.
            if (font.name.equals(currentFont)) {
                GradientDrawable border = new GradientDrawable();
                border.setCornerRadius(8 * density);
                border.setStroke((int) (2 * density), Color.parseColor("#8269E8"));
                row.setBackground(border);
            }
            int resId = preview(activity, font.resourceName);
            // getIdentifier returns 0 when no drawable has that name, and that selects the text
            // fallback.
            if (resId != 0) {
                ImageView image = new ImageView(activity);
                image.setImageResource(resId);
                image.setContentDescription(font.name);
                // The height is fixed at 28 dp while the width wraps the image.
                row.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (28 * density)));
            } else {
                TextView name = new TextView(activity);
                name.setText(font.name);
                name.setTextColor(Color.WHITE);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.addView(name);
            }
            row.setOnClickListener(v -> {
                listener.applyMusicPath(font.name);
                dialog.dismiss();
            });
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        dialog.setContentView(scroll);
        return dialog;
    }

    private static int preview(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }
}
