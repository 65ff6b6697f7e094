package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;

/**
 * One privilege of the VIP centre's benefit grid (item_vip_center_benefit): icon and text.
 */
public final class VipBenefitViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView textView;

    public VipBenefitViewHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.iv_benefit_icon);
        textView = view.findViewById(R.id.tv_benefit_text);
    }
}
