/*
 * Reads VIP home-tip settings (countdown length, bonus text, visibility flag) from the JSON config
 * held by the AppDataManager singleton, looked up by dotted path. Each method returns a fixed
 * default whenever the node is missing or any lookup or type conversion throws, because every
 * exception is swallowed.
 */
package com.garlario.flash.utils;

import android.content.Context;

import com.garlario.flash.manager.AppDataManager;

import org.json.JSONObject;

/**
 * VIP提示配置加载工具类
 * 用于从AppDataManager中加载VIP提示相关的配置
 */
public class VipTipsConfigLoader {
    private static final String TAG = "VipTipsConfigLoader";
    
    /**
     * 加载VIP提示的倒计时时长配置
     * @param context 上下文
     * @return 倒计时时长（毫秒）
     */
    public static long loadCountdownDuration(Context context) {
        try {
            // 使用 AppDataManager 获取配置
            AppDataManager dataManager = AppDataManager.getInstance();
            
            // 从配置文件中加载倒计时设置
            JSONObject vipTipsConfig = dataManager.getJsonByPath("vip.homeTips");
            // Only the presence of "countdown" is checked; a missing or non-integer minutes or
            // seconds throws and falls through to the 30-minute default.
            if (vipTipsConfig != null && vipTipsConfig.has("countdown")) {
                JSONObject countdownConfig = vipTipsConfig.getJSONObject("countdown");
                int minutes = countdownConfig.getInt("minutes");
                int seconds = countdownConfig.getInt("seconds");
                // Example: 5 minutes and 30 seconds gives (300 + 30) * 1000 = 330000 ms.
                return (minutes * 60 + seconds) * 1000;
            }
        } catch (Exception e) {
        }
        
        // 默认返回30分钟（1800000毫秒）
        return 30 * 60 * 1000L;
    }
    
    /**
     * 加载VIP提示的赠送文本配置
     * @param context 上下文
     * @return 格式化的赠送文本
     */
    public static String loadBonusText(Context context) {
        try {
            // 使用 AppDataManager 获取配置
            AppDataManager dataManager = AppDataManager.getInstance();
            
            // 从配置文件中加载赠送文本
            JSONObject vipTipsConfig = dataManager.getJsonByPath("vip.homeTips.content");
            // This path is one level deeper than the countdown's, under "content".
            if (vipTipsConfig != null && vipTipsConfig.has("bonus")) {
                JSONObject bonusConfig = vipTipsConfig.getJSONObject("bonus");
                String prefix = bonusConfig.getString("prefix");
                String value = bonusConfig.getString("value");
                String suffix = bonusConfig.getString("suffix");
                // Joined with single spaces, e.g. prefix "开通即送", value "600" and suffix "创作值" give
                // exactly the default text below.
                return prefix + " " + value + " " + suffix;
            }
        } catch (Exception e) {
        }
        
        // 默认返回的赠送文本
        return "开通即送 600 创作值";
    }
    
    /**
     * 检查是否应该显示VIP提示
     * @param context 上下文
     * @return 是否显示VIP提示
     */
    public static boolean shouldShowTips(Context context) {
        try {
            // 使用 AppDataManager 获取配置
            AppDataManager dataManager = AppDataManager.getInstance();
            
            // 从配置文件中加载VIP配置
            JSONObject vipTipsConfig = dataManager.getJsonByPath("vip.homeTips");
            if (vipTipsConfig != null && vipTipsConfig.has("show_tips")) {
                // org.json's getBoolean accepts a boolean or the strings "true"/"false"; any other
                // value throws and falls back to true.
                return vipTipsConfig.getBoolean("show_tips");
            }
        } catch (Exception e) {
        }
        
        // 默认返回true
        return true;
    }
}
