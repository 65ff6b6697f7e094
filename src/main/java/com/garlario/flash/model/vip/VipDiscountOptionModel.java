/*
 * Builds one purchase option from its JSON object and answers whether it has anything to display.
 * fromJson copies each display string, reads points as a number, and takes level from the caller
 * rather than from the object. The getters only read the fields.
 */
package com.garlario.flash.model.vip;

import org.json.JSONObject;

/**
 * One purchase option of the VIP centre (vip data discounts.discountOptions.levelN). Missing keys
 * read as "" and 0.
 */
public class VipDiscountOptionModel {
    private int level;
    private String title;
    private String pricePrefix;
    private String price;
    private String priceUnit;
    private String originalPriceLabel;
    private String originalPriceValue;
    private String originalPricePrefix;
    private String originalPrice;
    private String originalPriceUnit;
    private int points;

    /**
     * json must be non-null, because optString is called on it directly; level is stored exactly
     * as passed.
     */
    public static VipDiscountOptionModel fromJson(JSONObject json, int level) {
        VipDiscountOptionModel option = new VipDiscountOptionModel();
        option.level = level;
        option.title = json.optString("title", "");
        option.pricePrefix = json.optString("pricePrefix", "");
        option.price = json.optString("price", "");
        option.priceUnit = json.optString("priceUnit", "");
        option.originalPriceLabel = json.optString("originalPriceLabel", "");
        option.originalPriceValue = json.optString("originalPriceValue", "");
        option.originalPricePrefix = json.optString("originalPricePrefix", "");
        option.originalPrice = json.optString("originalPrice", "");
        option.originalPriceUnit = json.optString("originalPriceUnit", "");
        // optInt gives 0 both when "points" is absent and when its value cannot be read as a
        // number.
        option.points = json.optInt("points", 0);
        return option;
    }

    /**
     * True when there is anything to show: a title, a price or an original price.
     */
    public boolean hasContent() {
        // For an option built by fromJson no field here is null, since each optString has a
        // non-null "" default, so isEmpty cannot throw. An option with only an original-price
        // value, such as title "", price "" and originalPriceValue "98", still counts as having
        // content.
        return !title.isEmpty() || !price.isEmpty() || !originalPrice.isEmpty() || !originalPriceValue.isEmpty();
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getPricePrefix() {
        return pricePrefix;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getOriginalPriceLabel() {
        return originalPriceLabel;
    }

    public String getOriginalPriceValue() {
        return originalPriceValue;
    }

    public String getOriginalPricePrefix() {
        return originalPricePrefix;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getOriginalPriceUnit() {
        return originalPriceUnit;
    }

    public int getPoints() {
        return points;
    }
}
