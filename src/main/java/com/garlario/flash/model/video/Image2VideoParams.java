/*
 * Collects the choices of one generation through a Builder that writes into a single instance and
 * returns it from build, without copying or validation. Paired values (ratio id and text, style id
 * and name, music name and address) are set by one call each, so the two parts of a pair are
 * always stored together. getSummary flattens every field into one readable line.
 */
package com.garlario.flash.model.video;

/**
 * What the editor submits for a generation: the description and whichever of ratio, style, lens
 * count, music and picture the shown selectors gave. Unset values stay null (num 0).
 */
public class Image2VideoParams {
    private String description;
    private String pictureSizeId;
    private String pictureSize;
    private String styleId;
    private String styleName;
    /**
     * 0 is the unset value, so only a positive count can be told apart from "not chosen".
     */
    private int num;
    private String musicName;
    private String musicUrl;
    /**
     * Kept apart from musicName and musicUrl. setNoMusic does not clear them, so a reader should
     * check this flag before using the track.
     */
    private boolean noMusic;
    private String pictureUrl;

    public String getDescription() {
        return description;
    }

    public String getPictureSizeId() {
        return pictureSizeId;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public int getNum() {
        return num;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public boolean isNoMusic() {
        return noMusic;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getSummary() {
        // Null fields print as "null". For example, with no style and no lens count set, the text
        // holds "style=null/null, num=0". " (none)" follows the music name only when noMusic is
        // true.
        return "description=" + description + ", pictureSize=" + pictureSizeId + "/" + pictureSize
                + ", style=" + styleId + "/" + styleName + ", num=" + num + ", music=" + musicName
                + (noMusic ? " (none)" : "") + ", pictureUrl=" + pictureUrl;
    }

    public static class Builder {
        private final Image2VideoParams params = new Image2VideoParams();

        public Builder setDescription(String description) {
            params.description = description;
            return this;
        }

        /**
         * Both parts of the ratio are written together. Passing null for either part stores null
         * for that part.
         */
        public Builder setAspectRatio(String pictureSizeId, String pictureSize) {
            params.pictureSizeId = pictureSizeId;
            params.pictureSize = pictureSize;
            return this;
        }

        public Builder setStyle(String styleId, String styleName) {
            params.styleId = styleId;
            params.styleName = styleName;
            return this;
        }

        public Builder setNum(int num) {
            params.num = num;
            return this;
        }

        /**
         * Setting a track leaves noMusic as it was.
         */
        public Builder setMusic(String musicName, String musicUrl) {
            params.musicName = musicName;
            params.musicUrl = musicUrl;
            return this;
        }

        public Builder setNoMusic(boolean noMusic) {
            params.noMusic = noMusic;
            return this;
        }

        public Builder setPictureUrl(String pictureUrl) {
            params.pictureUrl = pictureUrl;
            return this;
        }

        /**
         * Returns the Builder's own instance, so setter calls made after build still change the
         * returned params.
         */
        public Image2VideoParams build() {
            return params;
        }
    }
}
