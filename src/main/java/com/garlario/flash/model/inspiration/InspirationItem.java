/*
 * Holds one template of the inspiration grid as immutable values. hasVideo tells, from the stored
 * video address alone, whether the item can be played.
 */
package com.garlario.flash.model.inspiration;

/**
 * 灵感网格中的一个模板：封面图，视频类型另有 contentUrl。
 * 使用次数、创作值、作者和头像随构造传入，但网格不显示它们。
 */
public class InspirationItem {
    private final String id;
    private final String description;
    private final String coverUrl;
    private final String videoUrl;
    private final String type;
    private final String name;

    public InspirationItem(String id, String description, String coverUrl, String videoUrl, String useCount, int points,
                           String type, String name, String author, String avatarUrl) {
        this.id = id;
        this.description = description;
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
        this.type = type;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * null and empty both count as no video. The type field is not consulted, so a template typed
     * as video but with no address still returns false.
     */
    public boolean hasVideo() {
        return videoUrl != null && !videoUrl.isEmpty();
    }
}
