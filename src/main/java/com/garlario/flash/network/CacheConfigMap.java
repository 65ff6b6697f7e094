/*
 * Keeps one lazily created, process-wide map from request paths to Boolean flags, seeded with
 * eleven "common/..." paths set to false; ten of them match GET paths in CommonDataApi. Callers
 * then read, list, add or overwrite flags by path.
 */
package com.garlario.flash.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CacheConfigMap {

    private final Map<String, Boolean> configMap;

    private CacheConfigMap() {
        configMap = new HashMap<>();
        initializeConfig();
    }

    /**
     * volatile keeps the unlocked check in getInstance from seeing an instance that is still being
     * built.
     */
    private static volatile CacheConfigMap INSTANCE;

    /**
     * The inner null check stops two threads that both passed the outer one from each building a
     * map.
     */
    public static CacheConfigMap getInstance() {
        if (INSTANCE == null) {
            synchronized (CacheConfigMap.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheConfigMap();
                }
            }
        }
        return INSTANCE;
    }

    private void initializeConfig() {
        // 添加typeName，默认false
        configMap.put("common/app_data", false);
        configMap.put("common/getStrategy", false);
        configMap.put("common/getSceneSize", false);
        configMap.put("common/getStyleList", false);
        configMap.put("common/getBgmList", false);
        configMap.put("common/getVoiceList", false);
        configMap.put("common/getLens", false);
        configMap.put("common/getTypePoints", false);
        configMap.put("common/getFontList", false);
        configMap.put("common/isShowPasswordLogin", false);
        configMap.put("common/getRecommendContent", false);
    }

    public void addOrUpdateConfig(String typeName, Boolean isCache) {
        configMap.put(typeName, isCache);
    }

    public Set<String> getKeys() {
        return configMap.keySet();
    }

    /**
     * Returns null for an unknown path, and unboxing that null to boolean throws.
     */
    public Boolean getValue(String typeName) {
        return configMap.get(typeName);
    }

}
