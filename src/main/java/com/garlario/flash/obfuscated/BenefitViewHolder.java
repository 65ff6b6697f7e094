/*
 * Holds the views of one benefit row, each looked up once by id when the holder is created, so
 * binding code can set text, icons and visibility without searching the layout again. It keeps a
 * name, a plain value and icon for one column, and a gradient-text value, an icon and two layout
 * containers for the VIP column.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.ui.vip.VipGradientTextView;

public final class BenefitViewHolder extends RecyclerView.ViewHolder {
    public final TextView benefitName;
    public final TextView normalUserValue;
    public final ImageView normalUserIcon;
    public final VipGradientTextView vipUserValue;
    public final ImageView vipUserIcon;
    public final LinearLayout vipUserTitleContainer;
    public final LinearLayout vipUserContainer;

    /**
     * Each cast assumes the inflated layout has a view of that type under the id. A missing id
     * stores null, and a view of another type fails here with ClassCastException.
     */
    public BenefitViewHolder(View view) {
        super(view);
        this.benefitName = (TextView) view.findViewById(R.id.tv_benefit_name);
        this.normalUserValue = (TextView) view.findViewById(R.id.tv_normal_user_value);
        this.normalUserIcon = (ImageView) view.findViewById(R.id.iv_normal_user_icon);
        this.vipUserValue = (VipGradientTextView) view.findViewById(R.id.tv_vip_user_value);
        this.vipUserIcon = (ImageView) view.findViewById(R.id.iv_vip_user_icon);
        this.vipUserTitleContainer = (LinearLayout) view.findViewById(R.id.vip_user_title_container);
        this.vipUserContainer = (LinearLayout) view.findViewById(R.id.vip_user_container);
    }
}
