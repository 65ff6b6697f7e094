/*
 * Holds the views of one refresh-button row and builds the gradient background used for refresh
 * buttons. The constructor only passes the row view to RecyclerView.ViewHolder and leaves every
 * field at its default: views null and selected false. The static builder reads its colours and
 * dimensions from resources on each call.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;

public final class RefreshButtonViewHolder extends RecyclerView.ViewHolder {
    public View background;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public View loadingView;
    public View emptyView;
    public ImageView thumbnail;
    public TextView label;
    public ImageView arrow;
    public boolean selected;
    public View container;

    public RefreshButtonViewHolder(View view) {
        super(view);
    }

    /**
     * Builds a new refresh-button background on each call. pressed picks the pressed colour pair.
     * The border colours are the same in both states.
     */
    public static GradientBackground createRefreshButtonBackground(Context context, boolean pressed) {
        // Both border colours come from fixed resources, giving a start and end pair for the
        // gradient border.
        int[] borderColors = {context.getResources().getColor(R.color.refresh_button_border_start), context.getResources().getColor(R.color.refresh_button_border_end)};
        // Only the fill pair depends on pressed; each branch reads its own start and end colour
        // resources.
        int[] fillColors = pressed ? new int[]{context.getResources().getColor(R.color.refresh_button_pressed_background_start), context.getResources().getColor(R.color.refresh_button_pressed_background_end)} : new int[]{context.getResources().getColor(R.color.refresh_button_background_start), context.getResources().getColor(R.color.refresh_button_background_end)};
        // getDimension returns the value already converted to pixels as a float; for example, 2dp
        // at density 3 gives 6.0.
        float borderWidth = context.getResources().getDimension(R.dimen.refresh_button_border_width);
        float cornerRadius = context.getResources().getDimension(R.dimen.refresh_button_corner_radius);
        // cornerRadius fills all eight radius slots, so every entry is equal; a 12px dimension
        // gives eight 12f entries. The trailing 1, 1 are passed to GradientBackground as they are.
        return new GradientBackground(borderColors, fillColors, borderWidth, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, 1, 1);
    }
}
