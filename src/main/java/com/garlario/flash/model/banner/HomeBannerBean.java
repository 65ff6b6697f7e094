/*
 * Holds one home carousel entry as plain mutable fields, each with a matching getter and setter
 * and no logic of its own. The class has no serialization annotations, so any reflective JSON
 * mapping matches keys against the field names exactly as written, and renaming a field drops that
 * value.
 */
package com.garlario.flash.model.banner;

/**
 * 首页轮播图数据模型
 */
public class HomeBannerBean {

    /**
     * 轮播图ID
     */
    private String carouselImageId;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 描述文本
     */
    private String description;

    /**
     * 是否删除
     */
    private long isDelete;

    /**
     * 是否发布
     */
    private long isPublished;

    /**
     * 跳转地址
     */
    private String jumpAddress;

    /**
     * 跳转类型
     */
    private String jumpState;

    /**
     * 人群定向
     */
    private String crowd;

    /**
     * 背景颜色
     */
    private String backgroundColor;

    /**
     * 图片URL
     */
    private String imgUrl;

    /**
     * 排序值
     */
    private long sortValue;

    /**
     * 更新时间
     */
    private String updateTime;

    // ==================== Getter方法 ====================

    public String getBackgroundColor() {
        // Colour, like the other text fields, is returned as the raw string with no parsing or
        // validation.
        return backgroundColor;
    }

    public String getCarouselImageId() {
        return carouselImageId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCrowd() {
        return crowd;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The delete and publish markers are kept as long numbers, not booleans, so callers compare
     * the returned value themselves; an absent value reads as 0.
     */
    public long getIsDelete() {
        return isDelete;
    }

    public long getIsPublished() {
        return isPublished;
    }

    /**
     * Returns the address string as stored; it is kept apart from the jumpState string, and both
     * are null until set.
     */
    public String getJumpAddress() {
        return jumpAddress;
    }

    public String getJumpState() {
        return jumpState;
    }

    /**
     * Nothing in this class sorts by this value, and a missing value reads as 0.
     */
    public long getSortValue() {
        return sortValue;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    // ==================== Setter方法 ====================

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCarouselImageId(String carouselImageId) {
        this.carouselImageId = carouselImageId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsDelete(long isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPublished(long isPublished) {
        this.isPublished = isPublished;
    }

    public void setJumpAddress(String jumpAddress) {
        this.jumpAddress = jumpAddress;
    }

    public void setJumpState(String jumpState) {
        this.jumpState = jumpState;
    }

    public void setSortValue(long sortValue) {
        this.sortValue = sortValue;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
