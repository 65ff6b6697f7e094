/*
 * Describes one background-music track by cover image, id, name, audio URL and duration, plus a
 * mutable play status. The play status is the only field that starts with a value. Duration is
 * held as a string, so any arithmetic on it needs parsing first.
 */
package com.garlario.flash.model.common;

/**
 * BGM背景音乐数据模型
 */
public class BgmBean {

    /**
     * BGM封面图片URL
     */
    private String bgmCover;

    /**
     * BGM ID
     */
    private String bgmId;

    /**
     * BGM名称
     */
    private String bgmName;

    /**
     * BGM音频文件URL
     */
    private String bgmUrl;

    /**
     * 时长
     */
    private String duration;

    /**
     * 播放状态
     * 默认值：stop
     */
    private String playStatus = "stop" ;


    // ==================== Getter方法 ====================

    public String getBgmCover() {
        return bgmCover;
    }

    public String getBgmId() {
        return bgmId;
    }

    public String getBgmName() {
        return bgmName;
    }

    public String getBgmUrl() {
        return bgmUrl;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns stop until set otherwise, because the field initializer runs in the implicit
     * no-argument constructor, and any object built through that constructor starts stopped.
     */
    public String getPlayStatus() {
        return playStatus;
    }

    // ==================== Setter方法 ====================

    public void setBgmCover(String bgmCover) {
        this.bgmCover = bgmCover;
    }

    public void setBgmId(String bgmId) {
        this.bgmId = bgmId;
    }

    public void setBgmName(String bgmName) {
        this.bgmName = bgmName;
    }

    public void setBgmUrl(String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }
}
