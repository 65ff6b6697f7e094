package com.garlario.flash.model;

/**
 * One card of the tips (攻略) list: video address, description and cover image address.
 */
public class GuideModel {
    private final String videoUrl;
    private final String description;
    private final String thumbUrl;

    public GuideModel(String videoUrl, String description, String thumbUrl) {
        this.videoUrl = videoUrl;
        this.description = description;
        this.thumbUrl = thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
