/*
 * A mutable template card that is filled one setter at a time before it is shown. isVideo derives
 * the card's media kind from the mediaType text. The background fields come in two forms, and the
 * field comment says which one wins.
 */
package com.garlario.flash.model.series;

/**
 * 首页系列中的一张模板卡片
 */
public class SeriesCardItem {
    private String id;
    private String title;
    private String prompt;
    private String author;
    private String avatarUrl;
    private String imageUrl;
    private String mediaType;
    private int points;
    private int useCount;
    /**
     * 背景色：颜色资源ID（0 = 无）或颜色字符串（如 "#FF5722"），字符串优先
     */
    private int backgroundColor;
    private String backgroundColorString;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundColorString() {
        return backgroundColorString;
    }

    public boolean isVideo() {
        // Matching ignores case, so "VIDEO" or "Video" also return true. Because the call is made
        // on the literal, a null mediaType returns false instead of throwing.
        return "video".equalsIgnoreCase(mediaType);
    }
}
