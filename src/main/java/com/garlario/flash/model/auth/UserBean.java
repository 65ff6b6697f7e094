package com.garlario.flash.model.auth;

/**
 * Data of user/getUserInfo/{userId}: the profile, VIP state and points balance the server holds.
 */
public class UserBean {
    private String nickName;
    private String photo;
    private int isVip;
    private int vipLevel;
    private String vipExpireDate;
    private int creativeValue;

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Non-zero means VIP.
     */
    public int getIsVip() {
        return isVip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public int getCreativeValue() {
        return creativeValue;
    }
}
