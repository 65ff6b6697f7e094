/*
 * Maps VIP icon names to drawable resource IDs through a static map that is filled once, when the
 * class loads. getVipIconResourceId adds the ic_vip_ prefix when it is missing and looks the name
 * up in that map. getResourceIdFallback instead asks the app's resources for an identifier by
 * name, type and package. Both return 0 for a null or empty name and when nothing matches.
 */
package com.garlario.flash.view.vip;

import android.content.Context;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.ColorStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * VIP资源提供者
 * 统一管理VIP相关的drawable资源ID
 */
public class VipResourceProvider {
    private static final String TAG = "VipResourceProvider";
    
    // VIP图标资源映射表
    private static final Map<String, Integer> RESOURCE_MAP = new HashMap<>();
    
    static {
        // VIP图标资源映射
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_completed, (HashMap) RESOURCE_MAP, "ic_vip_completed", R.drawable.ic_vip_layout, "ic_vip_layout");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_text, (HashMap) RESOURCE_MAP, "ic_vip_text", R.drawable.ic_vip_speed, "ic_vip_speed");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_exclusive, (HashMap) RESOURCE_MAP, "ic_vip_exclusive", R.drawable.ic_vip_themes, "ic_vip_themes");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_advanced, (HashMap) RESOURCE_MAP, "ic_vip_advanced", R.drawable.ic_vip_alt, "ic_vip_alt");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_assistant, (HashMap) RESOURCE_MAP, "ic_vip_assistant", R.drawable.ic_vip_diamond, "ic_vip_diamond");
        
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_headphone, (HashMap) RESOURCE_MAP, "ic_vip_headphone", R.drawable.ic_vip_plus, "ic_vip_plus");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_yes, (HashMap) RESOURCE_MAP, "ic_vip_yes", R.drawable.ic_vip_diamond_level1, "ic_vip_diamond_level1");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_diamond_level2, (HashMap) RESOURCE_MAP, "ic_vip_diamond_level2", R.drawable.ic_vip_diamond_level3, "ic_vip_diamond_level3");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_diamond_level4, (HashMap) RESOURCE_MAP, "ic_vip_diamond_level4", R.drawable.ic_vip_level1_icon, "ic_vip_level1_icon");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_level2_icon, (HashMap) RESOURCE_MAP, "ic_vip_level2_icon", R.drawable.ic_vip_level3_icon, "ic_vip_level3_icon");
        
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_level4_icon, (HashMap) RESOURCE_MAP, "ic_vip_level4_icon", R.drawable.ic_vip_privileges_level1, "ic_vip_privileges_level1");
        ColorStringUtils.putResourcePair(R.drawable.ic_vip_privileges_level2, (HashMap) RESOURCE_MAP, "ic_vip_privileges_level2", R.drawable.ic_vip_privileges_level3, "ic_vip_privileges_level3");
        // This entry is added with a plain put instead of the two-name helper. Its key is the full
        // ic_vip_-prefixed name, which is the form getVipIconResourceId normalizes lookups to.
        RESOURCE_MAP.put("ic_vip_privileges_level4", R.drawable.ic_vip_privileges_level4);
    }
    
    /**
     * 按名称和类型查找资源ID
     * @param context Context
     * @param vipLevelIcon 资源名称
     * @param type 资源类型
     * @return 资源ID，如果未找到则返回0
     */
    public static int getResourceIdFallback(Context context, String vipLevelIcon, String type) {
        // A null context or an empty name returns 0 before any resources are touched; type is not
        // checked and is passed on as given.
        if (context == null || vipLevelIcon == null || vipLevelIcon.isEmpty()) {
            return 0;
        }
        try {
            // getIdentifier returns 0 when no resource matches, and any exception is also turned
            // into 0, so callers only need to test for 0. Example: ("ic_vip_plus", "drawable") is
            // looked up in this app's own package.
            return context.getResources().getIdentifier(vipLevelIcon, type, context.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取VIP图标资源ID
     * @param vipLevelIcon VIP等级图标名称
     * @return drawable资源ID，如果未找到则返回0
     */
    public static int getVipIconResourceId(String vipLevelIcon) {
        if (vipLevelIcon == null || vipLevelIcon.isEmpty()) {
            return 0;
        }

        // 标准化图标名称
        String normalizedIconName = vipLevelIcon;
        // Example: "diamond" becomes "ic_vip_diamond", and "ic_vip_diamond" stays as it is. The
        // check is case-sensitive, so "IC_VIP_diamond" becomes "ic_vip_IC_VIP_diamond" and misses.
        if (!normalizedIconName.startsWith("ic_vip_")) {
            normalizedIconName = "ic_vip_" + normalizedIconName;
        }

        // 使用Map查找资源ID
        Integer resourceId = RESOURCE_MAP.get(normalizedIconName);
        // A missing key gives null from the map, so it is checked before unboxing and turned into
        // 0.
        if (resourceId != null) {
            return resourceId;
        }
        return 0;
    }
}
