/*
 * Shows one level card of the VIP centre with a row of level tabs. loadDataFromResource has
 * VipBannerManager load its banners, rebuilds one tab per banner tagged with its level key, then
 * shows the manager's current banner. showBanner is the single place that fills the card, marks
 * the matching tab selected, and posts the status text through DeferredCallRunnable. currentBanner
 * is shared state: showBanner sets it, and applyBannerText reads it later for the status colour
 * and weight.
 */
package com.garlario.flash.view.vip;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlario.flash.R;
import com.garlario.flash.model.vip.VipCenterBannerModel;
import com.garlario.flash.obfuscated.DeferredCallRunnable;
import com.garlario.flash.obfuscated.DispatchingClickListener;
import com.garlario.flash.obfuscated.VipBannerManager;

/**
 * Banner of the VIP centre: one tab per level banner from VipBannerManager, and the card of the
 * shown level (title, privilege count, status, avatar, icons, colours). A tab tap shows that level
 * and tells the listener.
 */
public class VipCenterBannerView extends FrameLayout {

    public interface OnBannerDataChangeListener {
        void onBannerDataChanged(VipCenterBannerModel banner);
    }

    private final LinearLayout levelTabs;
    private final View card;
    private final TextView titleText;
    private final TextView privilegeText;
    private final TextView statusText;
    private final ImageView avatarImage;
    private final ImageView titleIcon;
    private final ImageView levelIcon;
    private final ImageView diamondIcon;
    /**
     * Null until the first showBanner; afterwards it is the banner most recently passed there.
     */
    private VipCenterBannerModel currentBanner;
    private OnBannerDataChangeListener listener;

    public VipCenterBannerView(Context context) {
        this(context, null);
    }

    public VipCenterBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_vipcenter_banner, this, true);
        levelTabs = findViewById(R.id.banner_level_tabs);
        card = findViewById(R.id.banner_card);
        titleText = findViewById(R.id.tv_banner_title);
        privilegeText = findViewById(R.id.tv_banner_privilege);
        statusText = findViewById(R.id.tv_banner_status);
        avatarImage = findViewById(R.id.iv_banner_avatar);
        titleIcon = findViewById(R.id.iv_banner_title_icon);
        levelIcon = findViewById(R.id.iv_banner_level_icon);
        diamondIcon = findViewById(R.id.iv_banner_diamond);
    }

    public void setOnBannerDataChangeListener(OnBannerDataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the level tabs from the loaded banners and shows the current one.
     */
    public void loadDataFromResource() {
        VipBannerManager manager = VipBannerManager.getInstance();
        manager.loadBanners(getContext());
        levelTabs.removeAllViews();
        // manager.banners is iterated as plain Objects, so each item is cast, and anything other
        // than a VipCenterBannerModel would throw ClassCastException.
        for (Object item : manager.banners) {
            VipCenterBannerModel banner = (VipCenterBannerModel) item;
            TextView tab = new TextView(getContext());
            tab.setText(banner.getTitleText());
            // The level key in the tag is what handleClick looks up and what the selection loop in
            // showBanner compares against.
            tab.setTag(banner.getLevelKey());
            // These are raw pixels, not dp, so the tab padding does not scale with screen density.
            tab.setPadding(24, 12, 24, 12);
            tab.setTextColor(getResources().getColorStateList(R.color.vip_level_tab_text, null));
            tab.setOnClickListener(new DispatchingClickListener(this, 15));
            levelTabs.addView(tab);
        }
        // This runs after the tabs are added, so the selection loop in showBanner can find and
        // mark the current level's tab.
        showBanner(manager.getCurrentBanner());
    }

    /**
     * Shows the banner of levelKey ("level3"); the listener is not told.
     */
    public void showLevel(String levelKey) {
        // showBanner dereferences the banner straight away, so the level key must resolve to a
        // banner.
        showBanner(VipBannerManager.getInstance().getBannerByLevel(levelKey));
    }

    public VipCenterBannerModel getCurrentBanner() {
        return currentBanner;
    }

    public static void handleClick(VipCenterBannerView view, View tab) {
        VipCenterBannerModel banner = VipBannerManager.getInstance().getBannerByLevel((String) tab.getTag());
        view.showBanner(banner);
        // Unlike showLevel, a tab tap notifies the listener, and only after the card has been
        // redrawn for the new banner.
        if (view.listener != null) {
            view.listener.onBannerDataChanged(banner);
        }
    }

    /**
     * Sets the status line; posted by showBanner so it follows the card's other texts.
     */
    public static void applyBannerText(VipCenterBannerView view, String text) {
        view.statusText.setText(text);
        // Colour and bold are read from currentBanner when this runs, that is from the banner most
        // recently passed to showBanner, not necessarily the one whose text was posted.
        view.statusText.setTextColor(view.currentBanner.getStatusTextColor());
        view.statusText.setTypeface(null, view.currentBanner.isStatusTextBold() ? Typeface.BOLD : Typeface.NORMAL);
    }

    private void showBanner(VipCenterBannerModel banner) {
        currentBanner = banner;
        titleText.setText(banner.getTitleText());
        titleText.setTextColor(banner.getTextColor());
        // Nulls become empty strings, so missing parts simply drop out; for example, prefix null,
        // count "12" and suffix " privileges" give "12 privileges".
        privilegeText.setText(TextUtils.concat(nonNull(banner.getPrefixText()), nonNull(banner.getCountText()), nonNull(banner.getSuffixText())));
        privilegeText.setTextColor(banner.getTextColor());
        // With a gradient, the colours run left to right; otherwise a plain drawable is filled
        // with the single background colour below.
        GradientDrawable background = banner.hasGradientBackground()
                ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, banner.getGradientColors())
                : new GradientDrawable();
        if (!banner.hasGradientBackground()) {
            background.setColor(banner.getBackgroundColor());
        }
        // The border is 2 px wide, in raw pixels, and is drawn in both the gradient and the solid
        // case.
        background.setStroke(2, banner.getBorderColor());
        background.setCornerRadius(getResources().getDimension(R.dimen.corner_radius_14));
        card.setBackground(background);
        setIcon(titleIcon, banner.getTitleIconResId());
        setIcon(levelIcon, banner.getLevelIconResId());
        setIcon(diamondIcon, banner.getDiamondIconResId());
        // A null or empty URL shows the default avatar directly; otherwise Glide shows the same
        // drawable as a placeholder while it loads.
        if (!TextUtils.isEmpty(banner.getAvatarUrl())) {
            Glide.with(getContext()).load(banner.getAvatarUrl()).placeholder(R.drawable.ic_default_avatar).into(avatarImage);
        } else {
            avatarImage.setImageResource(R.drawable.ic_default_avatar);
        }
        // Exactly the tabs whose tag equals the banner's level key become selected, and all others
        // are cleared; TextUtils.equals tolerates a null on either side.
        for (int i = 0; i < levelTabs.getChildCount(); i++) {
            View tab = levelTabs.getChildAt(i);
            tab.setSelected(TextUtils.equals((String) tab.getTag(), banner.getLevelKey()));
        }
        // The status text is captured now (null becomes ""), but it is applied only after the
        // current message finishes, through applyBannerText.
        post(new DeferredCallRunnable(this, nonNull(banner.getStatusText()), 2));
    }

    private static void setIcon(ImageView view, int resId) {
        // A resource ID of 0 means "no icon"; GONE also frees the icon's space in the layout.
        view.setVisibility(resId != 0 ? VISIBLE : GONE);
        if (resId != 0) {
            view.setImageResource(resId);
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
