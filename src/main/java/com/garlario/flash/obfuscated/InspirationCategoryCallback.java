/*
 * Retrofit callback that always hands the CallbackDispatcher a list of records. It passes the
 * response's records on success and an empty list on an unsuccessful response or a failure, so the
 * dispatcher can proceed either way. Both kinds treat the result the same way. The only difference
 * is that the default kind serializes the body to JSON first and discards the string.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.model.inspiration.InspirationCategoryBean;
import com.garlario.flash.utils.JsonParseUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InspirationCategoryCallback implements Callback {
    public final int kind;
    public final CallbackDispatcher callback;

    public InspirationCategoryCallback(CallbackDispatcher callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (kind) {
            case 0:
                if (response.isSuccessful()) {
                    callback.appendRecords(((InspirationCategoryBean) response.body()).getRecords());
                } else {
                    callback.appendRecords(new ArrayList());
                }
                break;
            default:
                // The JSON string is built and dropped, and it does not affect the records passed
                // on.
                JsonParseUtil.toJSONString(response.body());
                if (response.isSuccessful()) {
                    callback.appendRecords(((InspirationCategoryBean) response.body()).getRecords());
                } else {
                    callback.appendRecords(new ArrayList());
                }
                break;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0:
                // Both kinds serialize the throwable and drop the result, then send an empty list.
                JsonParseUtil.toJSONString(t);
                callback.appendRecords(new ArrayList());
                break;
            default:
                JsonParseUtil.toJSONString(t);
                callback.appendRecords(new ArrayList());
                break;
        }
    }
}
