/*
 * Adapter that lists VIP benefits, each row showing a text and an optional icon. items is typed as
 * Object but must hold Privilege objects, because onBindViewHolder casts each entry and any other
 * type fails at bind time. Rows are inflated with this adapter's own context.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.model.vip.VipCenterBannerModel;
import com.garlario.flash.view.vip.VipResourceProvider;

import java.util.ArrayList;

public final class VipBenefitAdapter2 extends RecyclerView.Adapter {

    public final ArrayList<Object> items = new ArrayList<>();

    public final Context context;

    public VipBenefitAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VipBenefitViewHolder vipBenefitViewHolder = (VipBenefitViewHolder) holder;
        VipCenterBannerModel.Privilege privilege = (VipCenterBannerModel.Privilege) this.items.get(position);
        vipBenefitViewHolder.textView.setText(privilege.getText());
        String iconName = privilege.getIconName();
        // Holders are reused, so the icon view is cleared before this row's icon is chosen.
        vipBenefitViewHolder.iconView.setImageResource(0);
        if (iconName == null || iconName.isEmpty()) {
            return;
        }
        int iconResourceId = VipResourceProvider.getVipIconResourceId(iconName);
        // The code treats 0 as no drawable for the name, and then leaves the icon view unchanged.
        if (iconResourceId != 0) {
            vipBenefitViewHolder.iconView.setImageResource(iconResourceId);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_vip_center_benefit, viewGroup, false);
        return new VipBenefitViewHolder(inflate);
    }
}
