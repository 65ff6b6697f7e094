/*
 * Lists the privileges of one VIP banner in a grid. loadData and setBanner only store
 * pendingBanner and post VipBenefitsRunnable(this, 0). runPendingUpdate resizes the grid to the
 * banner's itemsPerRow and then calls runPendingRefresh, which copies the banner's privileges into
 * the adapter. handleClick starts VipBenefitDetailActivity.
 */
package com.garlario.flash.view.vip;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlario.flash.R;
import com.garlario.flash.model.vip.VipCenterBannerModel;
import com.garlario.flash.obfuscated.DispatchingClickListener;
import com.garlario.flash.obfuscated.VipBannerManager;
import com.garlario.flash.obfuscated.VipBenefitAdapter2;
import com.garlario.flash.obfuscated.VipBenefitsRunnable;
import com.garlario.flash.ui.activity.VipBenefitDetailActivity;
import com.garlario.flash.ui.activity.VipCenterActivity;

/**
 * The privileges of the shown VIP level as a grid (itemsPerRow columns), and a "more" link that
 * opens VipBenefitDetailActivity. Changes are applied in a posted VipBenefitsRunnable.
 */
public class VipCenterBenefitsView extends LinearLayout {
    private final RecyclerView benefitList;
    private final VipBenefitAdapter2 adapter;
    /**
     * Each call overwrites this field, so several calls made before a posted runnable runs all end
     * up showing the last banner.
     */
    private VipCenterBannerModel pendingBanner;

    public VipCenterBenefitsView(VipCenterActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.view_vipcenter_benefits, this, true);
        benefitList = findViewById(R.id.rv_vip_benefits);
        adapter = new VipBenefitAdapter2(activity);
        // Four columns is only the starting value; runPendingUpdate replaces it with the banner's
        // itemsPerRow.
        benefitList.setLayoutManager(new GridLayoutManager(activity, 4));
        benefitList.setAdapter(adapter);
        findViewById(R.id.tv_benefits_more).setOnClickListener(new DispatchingClickListener(this, 16));
    }

    /**
     * Shows the privileges of the current banner.
     */
    public void loadData() {
        pendingBanner = VipBannerManager.getInstance().getCurrentBanner();
        post(new VipBenefitsRunnable(this, 0));
    }

    /**
     * Shows the privileges of another level's banner.
     */
    public void setBanner(VipCenterBannerModel banner) {
        pendingBanner = banner;
        post(new VipBenefitsRunnable(this, 0));
    }

    public static void runPendingUpdate(VipCenterBenefitsView view) {
        if (view.pendingBanner != null) {
            ((GridLayoutManager) view.benefitList.getLayoutManager()).setSpanCount(Math.max(1, view.pendingBanner.getItemsPerRow()));
            runPendingRefresh(view);
        }
    }

    public static void runPendingRefresh(VipCenterBenefitsView view) {
        if (view.pendingBanner != null) {
            // The list is replaced wholesale, with no diffing, so notifyDataSetChanged rebinds
            // every cell.
            view.adapter.items.clear();
            view.adapter.items.addAll(view.pendingBanner.getPrivileges());
            view.adapter.notifyDataSetChanged();
        }
    }

    public static void handleClick(VipCenterBenefitsView view, View clicked) {
        // The context is the activity passed to the constructor, so the new activity starts in the
        // same task.
        view.getContext().startActivity(new Intent(view.getContext(), VipBenefitDetailActivity.class));
    }
}
