/*
 * Holds everything one VIP level banner draws: texts, an avatar address, drawable ids, colours and
 * a privilege list, all filled through plain setters. Colour fields start with defaults
 * (transparent border, black background, white text and status text), so a banner whose colours
 * are never set still has usable values. hasGradientBackground reports whether gradientColors
 * holds enough colours to form a gradient. Privileges build up through addPrivilege in call order.
 */
package com.garlario.flash.model.vip;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * One level banner of the VIP centre (vip data banners.levelN) with its privileges. Colours are
 * ARGB ints and icons drawable ids; unset icons are 0 and unset colours keep the defaults below.
 */
public class VipCenterBannerModel {
    private String levelKey;
    private String titleText;
    private String prefixText;
    private String countText;
    private String suffixText;
    private String statusText;
    private String avatarUrl;
    /**
     * Drawable ids. 0 is a safe "no icon" value because Android never assigns 0 to a resource.
     */
    private int titleIconResId;
    private int levelIconResId;
    private int diamondIconResId;
    /**
     * Transparent by default, so a banner with no border colour set draws no visible border.
     */
    private int borderColor = Color.TRANSPARENT;
    private int backgroundColor = Color.BLACK;
    /**
     * Null by default. An array with only one colour fails hasGradientBackground, as a null array
     * does.
     */
    private int[] gradientColors;
    private int textColor = Color.WHITE;
    private int statusTextColor = Color.WHITE;
    /**
     * False until set, so the status text is plain weight by default.
     */
    private boolean statusTextBold;
    /**
     * Four per row unless set. At 4 per row, seven privileges need ceil(7/4) = 2 rows, and the
     * second row holds three.
     */
    private int itemsPerRow = 4;
    /**
     * Created once and final, so addPrivilege always appends to this same list. getPrivileges
     * returns the list itself, letting a caller change it in place.
     */
    private final List<Privilege> privileges = new ArrayList<>();

    /**
     * An immutable pair of an icon name and its label. The icon is kept as a name, unlike the
     * banner's own icons, which are drawable ids, so whoever draws it must resolve the name.
     */
    public static class Privilege {
        private final String iconName;
        private final String text;

        public Privilege(String iconName, String text) {
            this.iconName = iconName;
            this.text = text;
        }

        public String getIconName() {
            return iconName;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Nothing removes or merges entries, so adding the same icon and text twice shows that
     * privilege twice.
     */
    public void addPrivilege(String iconName, String text) {
        privileges.add(new Privilege(iconName, text));
    }

    public List<Privilege> getPrivileges() {
        return privileges;
    }

    /**
     * A gradient needs at least two colours.
     */
    public boolean hasGradientBackground() {
        // For example, null or a single colour gives false, and any two colours give true.
        return gradientColors != null && gradientColors.length >= 2;
    }

    public String getLevelKey() { return levelKey; }
    public void setLevelKey(String levelKey) { this.levelKey = levelKey; }
    public String getTitleText() { return titleText; }
    public void setTitleText(String titleText) { this.titleText = titleText; }
    public String getPrefixText() { return prefixText; }
    public void setPrefixText(String prefixText) { this.prefixText = prefixText; }
    public String getCountText() { return countText; }
    public void setCountText(String countText) { this.countText = countText; }
    public String getSuffixText() { return suffixText; }
    public void setSuffixText(String suffixText) { this.suffixText = suffixText; }
    public String getStatusText() { return statusText; }
    public void setStatusText(String statusText) { this.statusText = statusText; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public int getTitleIconResId() { return titleIconResId; }
    public void setTitleIconResId(int titleIconResId) { this.titleIconResId = titleIconResId; }
    public int getLevelIconResId() { return levelIconResId; }
    public void setLevelIconResId(int levelIconResId) { this.levelIconResId = levelIconResId; }
    public int getDiamondIconResId() { return diamondIconResId; }
    public void setDiamondIconResId(int diamondIconResId) { this.diamondIconResId = diamondIconResId; }
    public int getBorderColor() { return borderColor; }
    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public int[] getGradientColors() { return gradientColors; }
    /**
     * Stores the caller's array itself, so editing that array afterwards changes this banner's
     * gradient.
     */
    public void setGradientColors(int[] gradientColors) { this.gradientColors = gradientColors; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getStatusTextColor() { return statusTextColor; }
    public void setStatusTextColor(int statusTextColor) { this.statusTextColor = statusTextColor; }
    public boolean isStatusTextBold() { return statusTextBold; }
    public void setStatusTextBold(boolean statusTextBold) { this.statusTextBold = statusTextBold; }
    public int getItemsPerRow() { return itemsPerRow; }
    /**
     * No range check is made, so 0 or a negative count is stored as given.
     */
    public void setItemsPerRow(int itemsPerRow) { this.itemsPerRow = itemsPerRow; }
}
