package com.garlario.flash.obfuscated;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to a request a TaskWrapper sent; kind 5 is user/deleteMyCreate, whose wrapper holds
 * the record list fragment: on success manage mode ends and the list reloads from page 1. A reply
 * without data arrives as a failure with code 200, which also counts as success.
 */
public final class ApiResultCallback implements Callback {
    public final TaskWrapper task;
    public final int kind;

    public ApiResultCallback(TaskWrapper task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            deleted();
        } else {
            ToastUtils.show("删除失败");
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (com.garlario.flash.utils.JsonParseUtil.getIntParamByKey(t, "code") == 200) {
            deleted();
        } else {
            ToastUtils.show("删除失败");
        }
    }

    private void deleted() {
        CreationFragment panel = (CreationFragment) task.target;
        ToastUtils.show("删除成功");
        if (!panel.isAdded()) {
            return;
        }
        panel.exitManageMode(true);
        panel.reloadCreations();
    }
}
