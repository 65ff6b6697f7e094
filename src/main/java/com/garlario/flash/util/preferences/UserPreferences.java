/*
 * Each field lives under its own key in the user_prefs file. Getters fall back to empty strings, 0
 * or false when a key is missing. Each setter commits on its own with apply(), so the new value is
 * readable at once in memory while the disk write happens in the background. Nothing here checks
 * the values; callers decide what a valid token or expiry is.
 */
package com.garlario.flash.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlario.flash.security.SecureNative;

/**
 * The logged-in user, kept in SharedPreferences "user_prefs": login state, token and its expiry,
 * and the profile fields the screens show. UserAuthManager writes it on login and clears it on
 * logout.
 */
public class UserPreferences {
    /**
     * Renaming any of these keys leaves values already stored under the old name unread; for
     * KEY_LOGIN_STATE that makes isLoggedIn read false.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_TOKEN_EXPIRY = "token_expiry";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_LAST_LOGIN_TIME = "last_login_time";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PHOTO = "user_photo";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_USER_IS_VIP = "user_is_vip";
    private static final String KEY_USER_VIP_LEVEL = "user_vip_level";
    private static final String KEY_USER_VIP_EXPIRE_DATE = "user_vip_expire_date";
    private static final String KEY_USER_CREATIVE_VALUE = "user_creative_value";

    private final SharedPreferences prefs;

    public UserPreferences(Context context) {
        this(context, null);
    }

    public UserPreferences(Context context, SecureNative secureNative) {
        // The application context is used so the preferences object holds no reference to a
        // short-lived activity; every instance opens the same user_prefs file and so sees the same
        // values.
        this.prefs = context.getApplicationContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    /** The stored login flag; UserAuthManager also checks the token and its expiry. */
    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_LOGIN_STATE, false);
    }

    public void setLoginState(boolean loggedIn) {
        // A separate edit per setter means a login that sets several fields is written as several
        // independent applies, not one atomic change, and a reader between them can see a
        // half-updated user.
        prefs.edit().putBoolean(KEY_LOGIN_STATE, loggedIn).apply();
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        prefs.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getAuthToken() {
        return prefs.getString(KEY_AUTH_TOKEN, "");
    }

    public void setAuthToken(String token) {
        prefs.edit().putString(KEY_AUTH_TOKEN, token).apply();
    }

    public long getTokenExpiry() {
        // Zero when no expiry was ever stored.
        return prefs.getLong(KEY_TOKEN_EXPIRY, 0L);
    }

    public void setTokenExpiry(long expiry) {
        prefs.edit().putLong(KEY_TOKEN_EXPIRY, expiry).apply();
    }

    public void setLastLoginTime(long time) {
        prefs.edit().putLong(KEY_LAST_LOGIN_TIME, time).apply();
    }

    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, "");
    }

    public void setUserName(String name) {
        prefs.edit().putString(KEY_USER_NAME, name).apply();
    }

    public String getUserPhoto() {
        return prefs.getString(KEY_USER_PHOTO, "");
    }

    public void setUserPhoto(String photo) {
        prefs.edit().putString(KEY_USER_PHOTO, photo).apply();
    }

    public void setUserEmail(String email) {
        prefs.edit().putString(KEY_USER_EMAIL, email).apply();
    }

    public boolean getUserIsVip() {
        return prefs.getBoolean(KEY_USER_IS_VIP, false);
    }

    public void setUserIsVip(boolean isVip) {
        prefs.edit().putBoolean(KEY_USER_IS_VIP, isVip).apply();
    }

    public void setUserVipLevel(int level) {
        prefs.edit().putInt(KEY_USER_VIP_LEVEL, level).apply();
    }

    public String getUserVipExpireDate() {
        return prefs.getString(KEY_USER_VIP_EXPIRE_DATE, "");
    }

    public void setUserVipExpireDate(String date) {
        prefs.edit().putString(KEY_USER_VIP_EXPIRE_DATE, date).apply();
    }

    public int getUserCreativeValue() {
        return prefs.getInt(KEY_USER_CREATIVE_VALUE, 0);
    }

    public void setUserCreativeValue(int value) {
        prefs.edit().putInt(KEY_USER_CREATIVE_VALUE, value).apply();
    }

    /** Logout: every user field goes, so isLoggedIn reads false. */
    public void clearUserData() {
        // clear() wipes every key in user_prefs, not only the ones declared above; afterwards the
        // getters return their defaults again.
        prefs.edit().clear().apply();
    }
}
