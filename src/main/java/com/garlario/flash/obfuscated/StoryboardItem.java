package com.garlario.flash.obfuscated;

/**
 * One shot of a storyboard draft as the render screen lists it; recordId is the shot's own id.
 */
public final class StoryboardItem {
    public int shotNumber;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String recordId;
    public String styleId;
    public String styleName;
    public int pictureSizeId;
    public String pictureSize;
}
