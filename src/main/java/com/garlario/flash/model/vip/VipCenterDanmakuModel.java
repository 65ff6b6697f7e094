package com.garlario.flash.model.vip;

/**
 * One rolling message of the VIP centre, from the vip data's "danmaku" array:
 * {"avatarUrl": "...", "displayText": "..."}.
 */
public class VipCenterDanmakuModel {
    private String avatarUrl;
    private String displayText;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDisplayText() {
        return displayText;
    }
}
