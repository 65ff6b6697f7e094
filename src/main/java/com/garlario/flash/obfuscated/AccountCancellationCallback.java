/*
 * Handles two steps of account cancellation through one class, picked by mode. As an action
 * callback, mode 0 opens the cancellation agreement page in a web view. Any other mode sends the
 * delete-user request. The reply comes back to a new instance of this class acting as the Retrofit
 * callback. On success it clears stored user data and restarts at MainActivity.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;

import com.garlario.flash.network.api.UserDataApi;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.ui.activity.AccountCancellationActivity;
import com.garlario.flash.ui.activity.MainActivity;
import com.garlario.flash.util.preferences.UserPreferences;
import com.garlario.flash.utils.JsonParseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AccountCancellationCallback implements ActionCallback, Callback {
    public final int mode;
    public final AccountCancellationActivity activity;

    public AccountCancellationCallback(AccountCancellationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // com.garlario.flash.obfuscated.ActionCallback
    public void onAction() {
        // Mode 0 only shows the agreement. Any other mode sends deleteUser and passes a new
        // instance with mode 2 as its Retrofit callback, so this same class receives the reply.
        switch (this.mode) {
            case 0:
                activity.openWebView("https://app.example/%E8%B4%A6%E5%8F%B7%E6%B3%A8%E9%94%80%E5%8D%8F%E8%AE%AE.html", "用户注销协议");
                break;
            default:
                NetworkManager.getIns().createService(UserDataApi.class).deleteUser().enqueue(new AccountCancellationCallback(activity, 2));
                break;
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(Call call, Response response) {
    }

    @Override // retrofit2.Callback
    public void onFailure(Call call, Throwable e) {
        // Completion is read from onFailure: the throwable is parsed for code 200 and exactly the
        // expected message. Any other code or message does nothing, and onResponse does nothing at
        // all.
        if (JsonParseUtil.getIntParamByKey(e, "code") == 200 && "操作成功".equals(JsonParseUtil.getStringParamByKey(e, "message"))) {
            // Stored user data is cleared before MainActivity is launched. This activity is then
            // finished so it is removed from the back stack.
            new UserPreferences(activity.getBaseContext()).clearUserData();
            Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
            intent.setFlags(268468224);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
