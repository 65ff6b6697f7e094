package com.garlario.flash.obfuscated;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The editor's network callback for a cached list (kind 7 styles into a StyleAdapter, kind 2 lens
 * counts into a NumberOptionAdapter): TaskWrapper's list branches with the same (kind, adapter,
 * cache key), which refill the adapter when the cache flag of the key says so.
 */
public final class NetCacheCallback implements Callback {
    public final TaskWrapper task;

    public NetCacheCallback(int kind, Object adapter, String cacheKey) {
        this.task = new TaskWrapper(kind, adapter, cacheKey);
    }

    @Override
    public void onResponse(Call call, Response response) {
        task.onResponse(call, response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        task.onFailure(call, t);
    }
}
