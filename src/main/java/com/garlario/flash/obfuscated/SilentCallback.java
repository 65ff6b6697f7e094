package com.garlario.flash.obfuscated;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request whose answer nobody waits for (kind 9: the complaint, sent as its screen closes).
 */
public final class SilentCallback implements Callback<Object> {
    public final int kind;

    public SilentCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
    }
}
