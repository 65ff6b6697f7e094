package com.garlario.flash.obfuscated;

import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.network.CacheConfigMap;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MainActivity's start-up fetches, applied only when the response differs from the cached copy
 * already shown (CacheConfigMap, keyed by the request path). Kind 0: common/isShowPasswordLogin
 * sets FlashDreamApplication.registering; kind 1: common/getTypePoints replaces the type-point
 * list FlashDreamApplication.activities.
 */
public final class HostResponseCallback implements Callback {
    public final String cacheKey;
    public final int kind;

    public HostResponseCallback(String cacheKey, int kind) {
        this.cacheKey = cacheKey;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        if (!response.isSuccessful() || body == null
                || !Boolean.TRUE.equals(CacheConfigMap.getInstance().getValue(cacheKey))) {
            return;
        }
        if (kind == 0) {
            FlashDreamApplication.instance.registering = (Boolean) body;
        } else {
            FlashDreamApplication.instance.activities = (List) body;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
