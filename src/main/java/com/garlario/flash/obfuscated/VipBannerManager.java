/*
 * Keeps one shared set of VIP center banner models read from the "banners" object of
 * AppDataManager's VIP data. loadBanners fills an ordered list and a map by level key with the
 * same models and records the list index of the default level. getCurrentBanner and
 * getBannerByLevel read those and fall back to a built-in banner when nothing is loaded.
 * parseBanner copies only the keys a banner object contains, and any JSONException it throws
 * aborts the whole load. Call loadBanners before the getters to see configured banners.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.graphics.Color;

import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.model.vip.VipCenterBannerModel;
import com.garlario.flash.view.vip.VipResourceProvider;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VipBannerManager {
    /**
     * Dark fallback color, used for the built-in banner and for gradient entries that fail to
     * parse.
     */
    public static final int defaultBackgroundColor = Color.parseColor("#1F1F2F");
    public static VipBannerManager instance;
    /**
     * Banners in the order their JSON keys were read; currentIndex points into this list.
     */
    public final ArrayList banners = new ArrayList();
    /**
     * Holds the same model objects as banners, keyed by level key, so lookups by key and by index
     * agree.
     */
    public final HashMap bannersByLevel = new HashMap();
    /**
     * Only the application context is stored, and only from the first non-null argument.
     */
    public Context context;
    public int currentIndex = 0;
    /**
     * True only after a load that completed without an exception.
     */
    public boolean loaded = false;

    public static synchronized VipBannerManager getInstance() {
        VipBannerManager instance2;
        synchronized (VipBannerManager.class) {
            if (instance == null) {
                instance = new VipBannerManager();
            }
            instance2 = instance;
        }
        return instance2;
    }

    /**
     * When the list is non-empty, returns the banner at currentIndex; otherwise builds a new
     * default on each call without storing it, unlike getBannerByLevel.
     */
    public final VipCenterBannerModel getCurrentBanner() {
        if (!this.banners.isEmpty()) {
            return (VipCenterBannerModel) this.banners.get(this.currentIndex);
        }
        return createDefaultBanner();
    }

    /**
     * Tries the exact key, then the current banner, and only when the list is empty stores a new
     * default under its own level key. Example: on an empty manager, getBannerByLevel("level3")
     * stores the default at index 0 under "level1"; a later "level1" call hits the map, and a
     * later "level3" call returns banners.get(0).
     */
    public final VipCenterBannerModel getBannerByLevel(String levelKey) {
        if (this.bannersByLevel.containsKey(levelKey)) {
            return (VipCenterBannerModel) this.bannersByLevel.get(levelKey);
        }
        if (!this.banners.isEmpty()) {
            return (VipCenterBannerModel) this.banners.get(this.currentIndex);
        }
        VipCenterBannerModel createDefaultBanner = createDefaultBanner();
        this.banners.add(createDefaultBanner);
        this.bannersByLevel.put(createDefaultBanner.getLevelKey(), createDefaultBanner);
        this.currentIndex = 0;
        return createDefaultBanner;
    }

    public final boolean loadBanners(Context context2) {
        if (this.context == null && context2 != null) {
            this.context = context2.getApplicationContext();
        }
        // A successful load that produced no banners leaves the list empty, so the next call
        // parses again instead of returning early.
        if (this.loaded && !this.banners.isEmpty()) {
            return true;
        }
        try {
            // Any exception while reading or parsing, including a missing "banners" object, goes
            // to the catch block.
            JSONObject jSONObject = AppDataManager.getInstance().getVipData().getJSONObject("banners");
            this.banners.clear();
            this.bannersByLevel.clear();
            // The default level is "level1" unless a "default" entry names another key.
            String defaultLevel = "level1";
            if (jSONObject.has("default")) {
                defaultLevel = jSONObject.getString("default");
            }
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                // "default" and "itemsPerRow" are settings rather than banners, and entries whose
                // value is not a JSON object are skipped.
                if (!"default".equals(next) && !"itemsPerRow".equals(next) && jSONObject.optJSONObject(next) != null) {
                    VipCenterBannerModel parseBanner = parseBanner(jSONObject.getJSONObject(next));
                    parseBanner.setLevelKey(next);
                    this.banners.add(parseBanner);
                    this.bannersByLevel.put(next, parseBanner);
                    // currentIndex takes the list position of the default key as that banner is
                    // added. Example: keys level1, level2 and level3 read in that order, with
                    // default level2, give index 1. If no key matches, currentIndex keeps its
                    // previous value.
                    if (next.equals(defaultLevel)) {
                        this.currentIndex = this.banners.size() - 1;
                    }
                }
            }
            this.loaded = true;
            return true;
        } catch (Exception unused) {
            // The fallback leaves exactly one default banner at index 0 and loaded false, so the
            // next loadBanners call reads the JSON again.
            this.loaded = false;
            this.banners.clear();
            this.bannersByLevel.clear();
            VipCenterBannerModel createDefaultBanner = createDefaultBanner();
            this.banners.add(createDefaultBanner);
            this.bannersByLevel.put(createDefaultBanner.getLevelKey(), createDefaultBanner);
            this.currentIndex = 0;
            return false;
        }
    }

    /**
     * Returns a new model on each call, keyed "level1", with fixed texts, colors and four
     * privileges.
     */
    public static VipCenterBannerModel createDefaultBanner() {
        VipCenterBannerModel vipCenterBannerModel = new VipCenterBannerModel();
        vipCenterBannerModel.setTitleText("基础会员");
        vipCenterBannerModel.setPrefixText("解锁");
        vipCenterBannerModel.setCountText("10+");
        vipCenterBannerModel.setSuffixText("项特权");
        vipCenterBannerModel.setStatusText("暂未开通");
        vipCenterBannerModel.setLevelKey("level1");
        vipCenterBannerModel.setBorderColor(Color.parseColor("#33FFFFFF"));
        vipCenterBannerModel.setBackgroundColor(defaultBackgroundColor);
        vipCenterBannerModel.setStatusTextBold(false);
        vipCenterBannerModel.addPrivilege("ic_vip_completed", "解锁全部功能");
        vipCenterBannerModel.addPrivilege("ic_vip_layout", "全场模板使用");
        vipCenterBannerModel.addPrivilege("ic_vip_text", "AI智能文案");
        vipCenterBannerModel.addPrivilege("ic_vip_speed", "专属快速通道");
        return vipCenterBannerModel;
    }

    /**
     * Fields whose key is absent keep whatever a new VipCenterBannerModel holds; JSONExceptions
     * from type mismatches or malformed privileges pass to the caller.
     */
    public static VipCenterBannerModel parseBanner(JSONObject jSONObject) throws JSONException {
        VipCenterBannerModel vipCenterBannerModel = new VipCenterBannerModel();
        if (jSONObject.has("titleText")) {
            vipCenterBannerModel.setTitleText(jSONObject.getString("titleText"));
        }
        if (jSONObject.has("prefixText")) {
            vipCenterBannerModel.setPrefixText(jSONObject.getString("prefixText"));
        }
        if (jSONObject.has("countText")) {
            vipCenterBannerModel.setCountText(jSONObject.getString("countText"));
        }
        if (jSONObject.has("suffixText")) {
            vipCenterBannerModel.setSuffixText(jSONObject.getString("suffixText"));
        }
        if (jSONObject.has("statusText")) {
            vipCenterBannerModel.setStatusText(jSONObject.getString("statusText"));
        }
        if (jSONObject.has("avatarUrl")) {
            vipCenterBannerModel.setAvatarUrl(jSONObject.getString("avatarUrl"));
        }
        if (jSONObject.has("titleIconResId")) {
            // Icon names become resource ids through VipResourceProvider; a result of 0 leaves the
            // field unset.
            int vipIconResourceId = VipResourceProvider.getVipIconResourceId(jSONObject.getString("titleIconResId"));
            if (vipIconResourceId != 0) {
                vipCenterBannerModel.setTitleIconResId(vipIconResourceId);
            }
        }
        if (jSONObject.has("levelIconResId")) {
            int vipIconResourceId2 = VipResourceProvider.getVipIconResourceId(jSONObject.getString("levelIconResId"));
            if (vipIconResourceId2 != 0) {
                vipCenterBannerModel.setLevelIconResId(vipIconResourceId2);
            }
        }
        if (jSONObject.has("diamondIconResId")) {
            int vipIconResourceId3 = VipResourceProvider.getVipIconResourceId(jSONObject.getString("diamondIconResId"));
            if (vipIconResourceId3 != 0) {
                vipCenterBannerModel.setDiamondIconResId(vipIconResourceId3);
            }
        }
        if (jSONObject.has("borderColor")) {
            String borderColor = jSONObject.getString("borderColor");
            // The "null" text check covers a JSON null, which getString returns as that text; a
            // string that Color.parseColor rejects is ignored, and the field keeps its value.
            if (borderColor != null && !borderColor.equals("null")) {
                try {
                    vipCenterBannerModel.setBorderColor(Color.parseColor(borderColor));
                } catch (Exception unused) {
                }
            }
        }
        if (jSONObject.has("backgroundColor")) {
            String backgroundColor = jSONObject.getString("backgroundColor");
            if (backgroundColor != null && !backgroundColor.equals("null")) {
                try {
                    vipCenterBannerModel.setBackgroundColor(Color.parseColor(backgroundColor));
                } catch (Exception unused2) {
                }
            }
        }
        // A gradient needs at least two entries or is left unset. Entries that fail to parse
        // become defaultBackgroundColor, so ["#FF0000", "bogus"] yields red followed by the dark
        // default.
        if (jSONObject.has("gradientColors") && !jSONObject.isNull("gradientColors")) {
            JSONArray jSONArray = jSONObject.getJSONArray("gradientColors");
            if (jSONArray.length() >= 2) {
                int[] iArr = new int[jSONArray.length()];
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        iArr[i] = Color.parseColor(jSONArray.getString(i));
                    } catch (Exception unused3) {
                        jSONArray.getString(i);
                        iArr[i] = defaultBackgroundColor;
                    }
                }
                vipCenterBannerModel.setGradientColors(iArr);
            }
        }
        if (jSONObject.has("textColor")) {
            String textColor = jSONObject.getString("textColor");
            if (textColor != null && !textColor.equals("null")) {
                try {
                    vipCenterBannerModel.setTextColor(Color.parseColor(textColor));
                } catch (Exception unused4) {
                }
            }
        }
        if (jSONObject.has("statusTextColor")) {
            String statusTextColor = jSONObject.getString("statusTextColor");
            if (statusTextColor != null && !statusTextColor.equals("null")) {
                try {
                    vipCenterBannerModel.setStatusTextColor(Color.parseColor(statusTextColor));
                } catch (Exception unused5) {
                }
            }
        }
        // getBoolean and getInt throw JSONException for values they cannot coerce, and that ends
        // the whole load in loadBanners.
        if (jSONObject.has("isStatusTextBold")) {
            vipCenterBannerModel.setStatusTextBold(jSONObject.getBoolean("isStatusTextBold"));
        }
        if (jSONObject.has("itemsPerRow")) {
            vipCenterBannerModel.setItemsPerRow(jSONObject.getInt("itemsPerRow"));
        }
        if (jSONObject.has("privileges") && !jSONObject.isNull("privileges")) {
            JSONArray privileges = jSONObject.getJSONArray("privileges");
            for (int i = 0; i < privileges.length(); i++) {
                // Each privilege entry must be a JSON object, or getJSONObject throws; a missing
                // icon or text becomes an empty string.
                JSONObject privilege = privileges.getJSONObject(i);
                vipCenterBannerModel.addPrivilege(privilege.optString("icon", ""), privilege.optString("text", ""));
            }
        }
        return vipCenterBannerModel;
    }
}
