package com.garlario.flash.model.storyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * user/getDraftContent/{recordId}: a storyboard draft and its shots.
 */
public class DraftContentBean {
    private String creatorRecordId;
    private String description;
    private List<Shot> shots = new ArrayList<>();

    public String getCreatorRecordId() {
        return creatorRecordId;
    }

    public String getDescription() {
        return description;
    }

    public List<Shot> getShots() {
        return shots;
    }

    /**
     * One shot; recordId is the shot's own id, which user/flush takes as creatorRecordId.
     */
    public static class Shot {
        public int shotNumber;
        public String recordId;
        public String subtitle;
        public String description;
        public String imageUrl;
        public String styleId;
        public String styleName;
        public int pictureSizeId;
        public String pictureSize;
    }
}
