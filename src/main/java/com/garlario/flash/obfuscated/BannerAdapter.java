/*
 * Builds each banner page in code rather than from a layout: a full-size FrameLayout holding one
 * centre-cropped ImageView, which binding finds again by child index. onBindView sets the page
 * colour, loads or clears the image with Glide, and installs a tap handler that picks its target
 * from jumpAddress and jumpState.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlario.flash.model.banner.HomeBannerBean;
import com.garlario.flash.ui.activity.TemplateExplorerActivity;
import com.garlario.flash.ui.activity.WebViewActivity;

import java.util.List;

/**
 * Home banner pages: the banner image over its background colour. A page with a web address
 * (jumpAddress) opens it in WebViewActivity when tapped; one with jumpState "1" opens the template
 * whose id jumpAddress holds.
 */
public final class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<HomeBannerBean, RecyclerView.ViewHolder> {
    public final Activity activity;

    public BannerAdapter(Activity activity, List<HomeBannerBean> items) {
        super(items);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The subclass is anonymous and caches no view references, so binding reaches the image as
        // child 0 of the page.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, HomeBannerBean data, int position, int size) {
        FrameLayout page = (FrameLayout) holder.itemView;
        try {
            // Color.parseColor throws on null or on an unknown format such as "blue-ish", and such
            // a page falls back to transparent instead of failing the bind.
            page.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
        } catch (Exception e) {
            page.setBackgroundColor(Color.TRANSPARENT);
        }
        ImageView image = (ImageView) page.getChildAt(0);
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            Glide.with(page).load(data.getImgUrl()).into(image);
        } else {
            // Clearing cancels a load still pending from an earlier binding of this recycled page,
            // which could otherwise fill it with another banner's image.
            Glide.with(page).clear(image);
            image.setImageDrawable(null);
        }
        page.setOnClickListener(v -> {
            String address = data.getJumpAddress();
            // The http test comes first, so an https address opens the web page even when
            // jumpState is "1". Otherwise jumpState "1" sends the address, for example "42", as
            // the template id, and any other page does nothing when tapped.
            if (address != null && address.startsWith("http")) {
                activity.startActivity(WebViewActivity.createIntent(activity, address, data.getDescription()));
            } else if ("1".equals(data.getJumpState())) {
                activity.startActivity(new Intent(activity, TemplateExplorerActivity.class).putExtra("template_id", address));
            }
        });
    }
}
