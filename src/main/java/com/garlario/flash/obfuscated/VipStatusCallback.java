/*
 * Applies a user-info response to a home fragment in one of two modes fixed at construction. Mode
 * 0 updates the title bar's VIP button and creative value. Any other mode updates the VIP tips. A
 * null body leaves the UI unchanged. A failure passes true, which matches a non-VIP user in mode 0
 * and a VIP user in the other mode.
 */
package com.garlario.flash.obfuscated;

import com.garlario.flash.model.auth.UserBean;
import com.garlario.flash.ui.fragment.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VipStatusCallback implements Callback {
    public final int mode;
    public final HomeFragment fragment;

    public VipStatusCallback(final HomeFragment host, final int id) {
        this.mode = id;
        this.fragment = host;
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        switch (mode) {
            case 0: {
                UserBean user = (UserBean) response.body();
                if (user != null) {
                    // The button flag is true exactly when getIsVip returns 0.
                    fragment.titleBar.showHideVipBtn(user.getIsVip() == 0, user.getCreativeValue());
                }
                break;
            }
            default: {
                UserBean user = (UserBean) response.body();
                if (user != null) {
                    fragment.updateVipTips(user.getIsVip() != 0);
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        switch (mode) {
            case 0: {
                fragment.titleBar.showHideVipBtn(true, 0);
                break;
            }
            default: {
                fragment.updateVipTips(true);
                break;
            }
        }
    }
}
