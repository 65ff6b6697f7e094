/*
 * Holds the VIP discount configuration as a process-wide singleton, read from the discounts object
 * of AppDataManager's VIP data. load reads the countdown, three display-choice strings and up to
 * three options keyed level2 to level4. It stores each usable option both in a list, in level
 * order, and in a map by level, and getOption looks options up in the map. Once a load has stored
 * options, later calls return at once.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;

import com.garlario.flash.manager.AppDataManager;
import com.garlario.flash.model.vip.VipDiscountOptionModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP 优惠管理器
 * 负责加载促销配置
 */
public final class VipDiscountManager {

    public static VipDiscountManager instance;

    // 特价选项列表
    public final ArrayList<VipDiscountOptionModel> options = new ArrayList<>();
    // 按 level 快速查找
    public final HashMap<Integer, VipDiscountOptionModel> optionsByLevel = new HashMap<>();

    /**
     * Becomes true only after a discountOptions object is parsed. The early return in load also
     * needs a non-empty options list, so a load that stored no option runs again on the next call.
     */
    public boolean loaded = false;
    public Context context;

    // 倒计时配置
    public int countdownMinutes = 5;
    public int countdownSeconds = 30;

    // 最热门选项（从 JSON 读取）
    public String mostPopularOption = "";

    // 默认选中的选项（从 JSON 读取）
    public String defaultSelectedOption = "";

    // 退出确认弹窗默认选中（从 JSON 读取）
    public String exitDialogDefaultLevel = "";

    /**
     * 获取单例实例
     */
    public static synchronized VipDiscountManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new VipDiscountManager();
        }
        return instance;
    }

    /**
     * 加载特价配置
     */
    public final boolean load(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }

        if (loaded && !options.isEmpty()) {
            return true;
        }

        try {
            // 从 AppDataManager 读取 VIP 数据
            JSONObject vipData = AppDataManager.getInstance().getVipData();
            JSONObject discountsConfig = vipData.getJSONObject("discounts");
            
            // 解析倒计时配置
            if (discountsConfig.has("countdown")) {
                try {
                    JSONObject countdown = discountsConfig.getJSONObject("countdown");
                    if (countdown.has("minutes")) {
                        countdownMinutes = countdown.getInt("minutes");
                    }
                    if (countdown.has("seconds")) {
                        countdownSeconds = countdown.getInt("seconds");
                    }
                } catch (JSONException e) {
                    // 使用默认值
                    countdownMinutes = 5;
                    countdownSeconds = 30;
                }
            }

            // 解析最热门选项配置
            if (discountsConfig.has("mostPopularOption")) {
                mostPopularOption = discountsConfig.optString("mostPopularOption", "");
            } else {
                mostPopularOption = "";
            }

            // 解析默认选中选项配置
            if (discountsConfig.has("defaultSelectedOption")) {
                defaultSelectedOption = discountsConfig.optString("defaultSelectedOption", "");
            } else {
                defaultSelectedOption = "";
            }

            // 解析退出弹窗默认选中配置
            if (discountsConfig.has("exitDialogDefaultLevel")) {
                exitDialogDefaultLevel = discountsConfig.optString("exitDialogDefaultLevel", "");
            } else {
                exitDialogDefaultLevel = "";
            }

            // optJSONObject gives null for a missing or non-object value, in which case load
            // returns false while the countdown and choice strings it already read stay set.
            JSONObject discountOptions = discountsConfig.optJSONObject("discountOptions");

            if (discountOptions != null) {
                options.clear();
                optionsByLevel.clear();

                // 解析 level2
                parseOption(discountOptions, "level2", 2);
                // 解析 level3
                parseOption(discountOptions, "level3", 3);
                // 解析 level4
                parseOption(discountOptions, "level4", 4);

                loaded = true;
                return true;
            }
        } catch (JSONException e) {
            // 解析失败时返回 false
        }

        return false;
    }

    public final void parseOption(JSONObject discountOptions, String key, int level) {
        // A missing key, a non-object value, a null model or one without content is skipped
        // silently, so the list holds zero to three entries.
        if (!discountOptions.has(key)) {
            return;
        }
        try {
            JSONObject data = discountOptions.getJSONObject(key);
            VipDiscountOptionModel option = VipDiscountOptionModel.fromJson(data, level);
            if (option != null && option.hasContent()) {
                options.add(option);
                optionsByLevel.put(level, option);
            }
        } catch (JSONException e) {
            // 单个选项解析失败时忽略
        }
    }

    /**
     * 根据 level 获取特价选项
     */
    public final VipDiscountOptionModel getOption(int level) {
        // Returns null before a successful load or for a level with no stored option, such as
        // level 1.
        return optionsByLevel.get(level);
    }
}
