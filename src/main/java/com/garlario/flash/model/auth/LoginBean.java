package com.garlario.flash.model.auth;

/**
 * Data of a user/login answer. tokenExpiresTime is read as an ISO-8601 date by the password and
 * WeChat-callback logins and as epoch milliseconds by loginWithWeChatCode.
 */
public class LoginBean {
    private String userId;
    private String jwtToken;
    private String tokenExpiresTime;
    private String nickName;
    private String photo;
    private int isVip;
    private int vipLevel;
    private String vipExpireDate;

    public String getUserId() {
        return userId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getTokenExpiresTime() {
        return tokenExpiresTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }
}
