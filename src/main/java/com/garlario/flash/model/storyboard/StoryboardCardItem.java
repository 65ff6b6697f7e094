package com.garlario.flash.model.storyboard;

/**
 * What one card of the creation list shows. status: 0/4 failed, 1 generating, 2 storyboard ready,
 * 3 finished. imageUrl is the cover (a video record shows its first frame); selected is the manage
 * mode check mark.
 */
public class StoryboardCardItem {
    private final String id;
    private final String title;
    private final String createTime;
    private final String imageUrl;
    private final int status;
    private final boolean video;
    private final String remainingTimeText = "";
    private boolean selected;

    public StoryboardCardItem(String id, String title, String createTime, String imageUrl, int status, boolean video) {
        this.id = id;
        this.title = title;
        this.createTime = createTime;
        this.imageUrl = imageUrl;
        this.status = status;
        this.video = video;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public boolean isVideo() {
        return video;
    }

    public String getRemainingTimeText() {
        return remainingTimeText;
    }

    /**
     * A failed card shows its blurred cover when it has one.
     */
    public boolean hasErrorBackground() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
