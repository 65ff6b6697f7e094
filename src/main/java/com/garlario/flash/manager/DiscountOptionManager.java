/*
 * Manages up to three discount option cards inside a VIP discount view, keyed by levels 2, 3 and
 * 4: option 1 maps to level 2, option 2 to level 3 and option 3 to level 4. initOptionsFromView
 * must run first, because it builds one OptionHolder per non-null container. Every other method
 * looks holders up in optionHolders and does nothing for a missing level. setOptionContent fills
 * in text, setOptionsVisibility hides cards and rebalances their widths, and setSelectedLevel
 * restyles every card and then asks the parent view to refresh its popular tag and renewal price.
 * Banner colours and icons for each level come from VipBannerManager.
 */
package com.garlario.flash.manager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.model.vip.VipCenterBannerModel;
import com.garlario.flash.model.vip.VipDiscountOptionModel;
import com.garlario.flash.obfuscated.TextBuildUtils;
import com.garlario.flash.obfuscated.VipBannerManager;
import com.garlario.flash.view.vip.VipCenterDiscountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountOptionManager {
    private static final String TAG = "DiscountOptionManager";
    private final VipCenterDiscountView parentView;
    private final Context context;
    /**
     * Holds one holder per level. Only keys 2, 3 and 4 are ever inserted, and a level absent here
     * means its container was null at init.
     */
    private final Map<Integer, OptionHolder> optionHolders = new HashMap<>();
    /**
     * -1 matches no level, so every card is styled as unselected until setSelectedLevel is called
     * with a registered level.
     */
    private int selectedLevel = -1;

    public DiscountOptionManager(VipCenterDiscountView parentView) {
        this.parentView = parentView;
        this.context = parentView.getContext();
    }

    /**
     * Option 1 is stored under level 2; each of the three getters returns null when its container
     * was not registered.
     */
    public FrameLayout getContainerOption1() {
        OptionHolder holder = optionHolders.get(2);
        return holder != null ? holder.container : null;
    }

    public FrameLayout getContainerOption2() {
        OptionHolder holder = optionHolders.get(3);
        return holder != null ? holder.container : null;
    }

    public FrameLayout getContainerOption3() {
        OptionHolder holder = optionHolders.get(4);
        return holder != null ? holder.container : null;
    }

    /**
     * Reverse lookup by reference identity, not equals. It returns -1 for any view that is not
     * itself a registered container, such as a child view inside a card.
     */
    public int getLevelForContainer(View container) {
        for (Map.Entry<Integer, OptionHolder> entry : optionHolders.entrySet()) {
            if (entry.getValue().container == container) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Walks levels 2 to 4 in order rather than the HashMap, so the list always runs option 1, 2, 3
     * with missing ones skipped. For example, two registered containers out of three give a list
     * of size two.
     */
    public List<FrameLayout> getOptionContainers() {
        List<FrameLayout> containers = new ArrayList<>();
        for (int level = 2; level <= 4; level++) {
            OptionHolder holder = optionHolders.get(level);
            if (holder != null && holder.container != null) {
                containers.add(holder.container);
            }
        }
        return containers;
    }
    public int getSelectedLevel() {
        return selectedLevel;
    }

    /**
     * Each non-null argument replaces the holder for its level. A null argument leaves any earlier
     * holder for that level in place rather than removing it.
     */
    public void initOptionsFromView(FrameLayout optionContainer1, FrameLayout optionContainer2, FrameLayout optionContainer3) {
        if (optionContainer1 != null) {
            optionHolders.put(2, new OptionHolder(optionContainer1, 2));
        }
        if (optionContainer2 != null) {
            optionHolders.put(3, new OptionHolder(optionContainer2, 3));
        }
        if (optionContainer3 != null) {
            optionHolders.put(4, new OptionHolder(optionContainer3, 4));
        }
    }

    /**
     * Sets the level's banner icon image but always leaves the view GONE;
     * updateOptionSelectedState later makes it visible only on the selected card. Nothing happens
     * when no banner exists for the level's key. A zero resource id keeps the current image but
     * still hides the view.
     */
    public void setBackgroundIcon(ImageView iconBackground, int level) {
        if (iconBackground == null) return;

        String levelKey = TextBuildUtils.buildIntString(level, "level");
        VipCenterBannerModel banner = VipBannerManager.getInstance().getBannerByLevel(levelKey);
        if (banner == null) {
            return;
        }

        int levelIconResId = banner.getLevelIconResId();
        if (levelIconResId != 0) {
            iconBackground.setImageResource(levelIconResId);
        }

        iconBackground.setVisibility(View.GONE);
    }

    /**
     * Returns false when the level has no holder. Otherwise it delegates to the long overload with
     * that holder's views, which reports whether anything was shown.
     */
    public boolean setOptionContent(VipDiscountOptionModel option, int level) {
        OptionHolder holder = optionHolders.get(level);
        if (holder == null) {
            return false;
        }
        return setOptionContent(option, holder.title, holder.pricePrefix, holder.price, holder.priceUnit,
                holder.originalPriceLabel, holder.originalPriceValue, holder.originalPriceLabelContainer,
                holder.originalPriceContainer, holder.originalPricePrefix, holder.originalPrice, holder.originalPriceUnit);
    }
    /**
     * The flags are positional: showOption1 controls level 2, showOption2 level 3 and showOption3
     * level 4. Unregistered levels are skipped, but their flags still feed updateOptionWeights, so
     * the whole content frame is hidden when all three flags are false.
     */
    public void setOptionsVisibility(boolean showOption1, boolean showOption2, boolean showOption3) {
        OptionHolder holder1 = optionHolders.get(2);
        OptionHolder holder2 = optionHolders.get(3);
        OptionHolder holder3 = optionHolders.get(4);

        if (holder1 != null && holder1.container != null) {
            holder1.container.setVisibility(showOption1 ? View.VISIBLE : View.GONE);
        }
        if (holder2 != null && holder2.container != null) {
            holder2.container.setVisibility(showOption2 ? View.VISIBLE : View.GONE);
        }
        if (holder3 != null && holder3.container != null) {
            holder3.container.setVisibility(showOption3 ? View.VISIBLE : View.GONE);
        }

        updateOptionWeights(showOption1, showOption2, showOption3);
    }
    /**
     * Restyling runs only on a real change, so setting the current level again triggers neither
     * updateSelectedState nor the parent refresh.
     */
    public void setSelectedLevel(int level) {
        if (level != this.selectedLevel) {
            this.selectedLevel = level;
            updateSelectedState();
        }
    }
    /**
     * Styles one card as selected when level equals selectedLevel and as normal otherwise. It
     * returns without changes if the container is null or the level has no holder.
     */
    public void updateOptionSelectedState(FrameLayout container, int level) {
        boolean isSelected = (level == selectedLevel);
        OptionHolder holder = optionHolders.get(level);
        if (container == null || holder == null) return;
        ImageView iconBackground = holder.backgroundIcon;
        TextView title = holder.title;
        TextView pricePrefix = holder.pricePrefix;
        TextView price = holder.price;
        TextView priceUnit = holder.priceUnit;
        TextView originalPriceLabel = holder.originalPriceLabel;
        TextView originalPriceValue = holder.originalPriceValue;
        TextView originalPricePrefix = holder.originalPricePrefix;
        TextView originalPrice = holder.originalPrice;
        TextView originalPriceUnit = holder.originalPriceUnit;
        View originalPriceContainer = holder.originalPriceContainer;

        if (iconBackground != null) {
            iconBackground.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        // Unselected colours, matched index for index with allViews below. Both arrays must keep
        // the same nine-entry order whenever a view is added or removed.
        int[] textColorsNormal = {
            0xA6FFFFFF,
            0xFFFFFFFF,
            0xFFFFFFFF,
            0xFFFFFFFF,
            0x73FFFFFF,
            0x73FFFFFF,
            0xA6FFFFFF,
            0xA6FFFFFF,
            0xA6FFFFFF
        };

        TextView[] allViews = {title, pricePrefix, price, priceUnit, originalPriceLabel,
                originalPriceValue, originalPricePrefix, originalPrice, originalPriceUnit};

        for (int i = 0; i < allViews.length; i++) {
            TextView textView = allViews[i];
            if (textView != null) {
                int textColorNormal = textColorsNormal[i];
                // A selected card uses one shared text colour for every view, whatever that view's
                // normal colour is.
                textView.setTextColor(isSelected ? 0xFF1B1B27 : textColorNormal);
            }
        }

        if (originalPriceContainer != null) {
            int containerBg = isSelected ? R.drawable.bg_original_price_selected : R.drawable.bg_original_price;
            originalPriceContainer.setBackgroundResource(containerBg);
        }

        // A selected card gets a top-to-bottom gradient from its banner, using the
        // corner_radius_14 dimension. If there is no banner, no gradient, or fewer than two
        // colours, the card keeps whatever background it already had.
        if (isSelected) {
            String levelKey = TextBuildUtils.buildIntString(level, "level");
            VipCenterBannerModel banner = VipBannerManager.getInstance().getBannerByLevel(levelKey);
            if (banner != null && banner.hasGradientBackground()) {
                int[] colors = banner.getGradientColors();
                if (colors != null && colors.length >= 2) {
                    GradientDrawable gradientDrawable =
                            new GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    colors);
                    float cornerRadius = context.getResources().getDimension(R.dimen.corner_radius_14);
                    gradientDrawable.setCornerRadius(cornerRadius);
                    container.setBackground(gradientDrawable);
                }
            }
        } else {
            // An unselected card returns to the shared default background drawable.
            container.setBackgroundResource(R.drawable.bg_vipcenter_discount_content);
        }

        // Clips children to the background outline so that content follows the rounded corners of
        // the gradient or drawable.
        container.setClipToOutline(true);

    }
    /**
     * Gives each visible, registered card weight 1 and width 0 so the visible cards share the row
     * equally. Each card that has a later visible card gets an 8 pixel right margin. For example,
     * with options 1 and 3 shown, option 1 gets margin 8 and option 3 gets 0. Hidden cards keep
     * their previous params, and only cards whose params are LinearLayout params are changed.
     */
    public void updateOptionWeights(boolean showOption1, boolean showOption2, boolean showOption3) {
        int visibleCount = (showOption1 ? 1 : 0) + (showOption2 ? 1 : 0) + (showOption3 ? 1 : 0);

        if (visibleCount == 0) {
            // With no visible option, the parent's content frame is hidden and no layout params
            // are touched.
            parentView.getContentFrame().setVisibility(View.GONE);
            return;
        } else {
            parentView.getContentFrame().setVisibility(View.VISIBLE);
        }

        FrameLayout optionContainers[] = new FrameLayout[3];
        optionContainers[0] = optionHolders.get(2) != null ? optionHolders.get(2).container : null; // 级别2
        optionContainers[1] = optionHolders.get(3) != null ? optionHolders.get(3).container : null; // 级别3
        optionContainers[2] = optionHolders.get(4) != null ? optionHolders.get(4).container : null; // 级别4

        boolean[] visibilities = {showOption1, showOption2, showOption3};

        for (int i = 0; i < optionContainers.length; i++) {
            if (!visibilities[i] || optionContainers[i] == null) {
                continue;
            }

            View container = optionContainers[i];
            ViewGroup.LayoutParams params = container.getLayoutParams();

            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;

                layoutParams.weight = 1;
                layoutParams.width = 0;

                int rightMargin = 0;
                boolean hasNextVisible = false;
                // The look-ahead reads only the flags, so a later flagged level whose container is
                // unregistered still earns this card the margin.
                for (int j = i + 1; j < visibilities.length; j++) {
                    if (visibilities[j]) {
                        hasNextVisible = true;
                        rightMargin = 8;
                        break;
                    }
                }

                if (!hasNextVisible) {
                    rightMargin = 0;
                }

                layoutParams.rightMargin = rightMargin;

                // Reassigning the params makes the view request a new layout with the changed
                // weight and margin.
                container.setLayoutParams(layoutParams);
            }
        }
    }
    /**
     * Restyles every registered card against the current selectedLevel. HashMap order is
     * unspecified, but all cards are finished before the two parent refresh calls run.
     */
    public void updateSelectedState() {
        for (Map.Entry<Integer, OptionHolder> entry : optionHolders.entrySet()) {
            int level = entry.getKey();
            FrameLayout container = entry.getValue().container;
            if (container != null) {
                updateOptionSelectedState(container, level);
            }
        }
        parentView.updatePopularTag();
        parentView.updateRenewalPrice();
    }

    /**
     * Fills four independent groups and returns true if at least one is shown: the title, the
     * price with optional prefix and unit, the original price label and value, and a second
     * original price line with its own prefix and unit. When option is null or hasContent is
     * false, it returns false without touching any view, so earlier text stays. Otherwise every
     * passed view is used, so none may be null.
     */
    public boolean setOptionContent(VipDiscountOptionModel option,
                                    TextView title,
                                    TextView pricePrefix,
                                    TextView price,
                                    TextView priceUnit,
                                    TextView originalPriceLabel,
                                    TextView originalPriceValue,
                                    LinearLayout originalPriceLabelContainer,
                                    LinearLayout originalPriceContainer,
                                    TextView originalPricePrefix,
                                    TextView originalPrice,
                                    TextView originalPriceUnit) {
        if (option == null || !option.hasContent()) {
            return false;
        }
        boolean hasContent = false;
        String titleText = option.getTitle();
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
            hasContent = true;
        } else {
            title.setVisibility(View.GONE);
        }
        String pricePrefixText = option.getPricePrefix();
        String priceText = option.getPrice();
        String priceUnitText = option.getPriceUnit();
        // The price group depends on the price text alone: an empty price hides the prefix and
        // unit even if they have text.
        if (!TextUtils.isEmpty(priceText)) {
            pricePrefix.setText(pricePrefixText);
            price.setText(priceText);
            priceUnit.setText(priceUnitText);
            pricePrefix.setVisibility(TextUtils.isEmpty(pricePrefixText) ? View.GONE : View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            priceUnit.setVisibility(TextUtils.isEmpty(priceUnitText) ? View.GONE : View.VISIBLE);
            hasContent = true;
        } else {
            pricePrefix.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            priceUnit.setVisibility(View.GONE);
        }

        String originalPriceLabelText = option.getOriginalPriceLabel();
        String originalPriceValueText = option.getOriginalPriceValue();
        // The label row shows when either part has text, and each part is then hidden on its own
        // if it is empty.
        if (!TextUtils.isEmpty(originalPriceLabelText) || !TextUtils.isEmpty(originalPriceValueText)) {
            originalPriceLabel.setText(originalPriceLabelText);
            originalPriceValue.setText(originalPriceValueText);
            // The strike-through flag is only ever added here, so it stays set when the view is
            // reused.
            originalPriceValue.setPaintFlags(originalPriceValue.getPaintFlags() |
                    android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceLabel.setVisibility(TextUtils.isEmpty(originalPriceLabelText) ?
                    View.GONE : View.VISIBLE);
            originalPriceValue.setVisibility(TextUtils.isEmpty(originalPriceValueText) ?
                    View.GONE : View.VISIBLE);
            originalPriceLabelContainer.setVisibility(View.VISIBLE);
            hasContent = true;
        } else {
            originalPriceLabelContainer.setVisibility(View.GONE);
        }

        String balancePriceLabelText = option.getOriginalPricePrefix();
        String balancePriceValueText = option.getOriginalPrice();
        String balancePriceSuffixText = option.getOriginalPriceUnit();
        // Follows the same rule as the price group: the value decides whether the line shows, and
        // the prefix and unit hide individually when empty.
        if (!TextUtils.isEmpty(balancePriceValueText)) {
            originalPricePrefix.setText(balancePriceLabelText);
            originalPrice.setText(balancePriceValueText);
            originalPriceUnit.setText(balancePriceSuffixText);
            originalPricePrefix.setVisibility(TextUtils.isEmpty(balancePriceLabelText) ?
                    View.GONE : View.VISIBLE);
            originalPrice.setVisibility(View.VISIBLE);
            originalPriceUnit.setVisibility(TextUtils.isEmpty(balancePriceSuffixText) ?
                    View.GONE : View.VISIBLE);
            originalPriceContainer.setVisibility(View.VISIBLE);
            hasContent = true;
        } else {
            originalPriceContainer.setVisibility(View.GONE);
        }
        return hasContent;
    }

    /**
     * Passes the holder's icon view on to the other overload; an unregistered level or a missing
     * icon view is ignored.
     */
    public void setBackgroundIcon(int level) {
        OptionHolder holder = optionHolders.get(level);
        if (holder != null && holder.backgroundIcon != null) {
            setBackgroundIcon(holder.backgroundIcon, level);
        }
    }
    /**
     * Caches a card's views, looked up once using level-specific ids: level 2 uses the option 1
     * ids, level 3 the option 2 ids and level 4 the option 3 ids. Any other level, or a null
     * container, leaves every view field null. An id absent from the layout leaves its own field
     * null.
     */
    public static class OptionHolder {
        FrameLayout container;
        ImageView backgroundIcon;
        TextView title;
        TextView pricePrefix;
        TextView price;
        TextView priceUnit;
        TextView originalPriceLabel;
        TextView originalPriceValue;
        LinearLayout originalPriceLabelContainer;
        LinearLayout originalPriceContainer;
        TextView originalPricePrefix;
        TextView originalPrice;
        TextView originalPriceUnit;
        int level;

        public OptionHolder(FrameLayout container, int level) {
            this.container = container;
            this.level = level;
            if (container != null) {
                if (level == 2) {
                    title = container.findViewById(R.id.tv_option_1_title);
                    pricePrefix = container.findViewById(R.id.tv_option_1_price_prefix);
                    price = container.findViewById(R.id.tv_option_1_price);
                    priceUnit = container.findViewById(R.id.tv_option_1_price_unit);
                    originalPriceLabel = container.findViewById(R.id.tv_option_1_original_price_label);
                    originalPriceValue = container.findViewById(R.id.tv_option_1_original_price_value);
                    originalPriceLabelContainer = container.findViewById(R.id.ll_option_1_original_price_label_container);
                    originalPriceContainer = container.findViewById(R.id.ll_option_1_original_price_container);
                    originalPricePrefix = container.findViewById(R.id.tv_option_1_original_price_prefix);
                    originalPrice = container.findViewById(R.id.tv_option_1_original_price);
                    originalPriceUnit = container.findViewById(R.id.tv_option_1_original_price_unit);
                    backgroundIcon = container.findViewById(R.id.iv_option_1_background_icon);
                } else if (level == 3) {
                    title = container.findViewById(R.id.tv_option_2_title);
                    pricePrefix = container.findViewById(R.id.tv_option_2_price_prefix);
                    price = container.findViewById(R.id.tv_option_2_price);
                    priceUnit = container.findViewById(R.id.tv_option_2_price_unit);
                    originalPriceLabel = container.findViewById(R.id.tv_option_2_original_price_label);
                    originalPriceValue = container.findViewById(R.id.tv_option_2_original_price_value);
                    originalPriceLabelContainer = container.findViewById(R.id.ll_option_2_original_price_label_container);
                    originalPriceContainer = container.findViewById(R.id.ll_option_2_original_price_container);
                    originalPricePrefix = container.findViewById(R.id.tv_option_2_original_price_prefix);
                    originalPrice = container.findViewById(R.id.tv_option_2_original_price);
                    originalPriceUnit = container.findViewById(R.id.tv_option_2_original_price_unit);
                    backgroundIcon = container.findViewById(R.id.iv_option_2_background_icon);
                } else if (level == 4) {
                    title = container.findViewById(R.id.tv_option_3_title);
                    pricePrefix = container.findViewById(R.id.tv_option_3_price_prefix);
                    price = container.findViewById(R.id.tv_option_3_price);
                    priceUnit = container.findViewById(R.id.tv_option_3_price_unit);
                    originalPriceLabel = container.findViewById(R.id.tv_option_3_original_price_label);
                    originalPriceValue = container.findViewById(R.id.tv_option_3_original_price_value);
                    originalPriceLabelContainer = container.findViewById(R.id.ll_option_3_original_price_label_container);
                    originalPriceContainer = container.findViewById(R.id.ll_option_3_original_price_container);
                    originalPricePrefix = container.findViewById(R.id.tv_option_3_original_price_prefix);
                    originalPrice = container.findViewById(R.id.tv_option_3_original_price);
                    originalPriceUnit = container.findViewById(R.id.tv_option_3_original_price_unit);
                    backgroundIcon = container.findViewById(R.id.iv_option_3_background_icon);
                }
            }
        }
    }
}
