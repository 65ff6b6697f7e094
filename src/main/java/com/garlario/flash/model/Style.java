package com.garlario.flash.model;

/**
 * One entry of common/getStyleList ({styleId, styleName, imgUrl}) as the style selector shows it.
 */
public class Style {
    private final String styleId;
    private final String name;
    private final String imageUrl;

    public Style(String styleId, String name, String imageUrl) {
        this.styleId = styleId;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Told when the user picks another style.
     */
    public interface StyleSelectionListener {
        void onStyleSelected(Style style);
    }
}
