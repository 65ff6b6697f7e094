/*
 * Routes clicks from several screens through one listener class. The action value chosen at
 * construction picks which branch onClick runs, and it also fixes which concrete type owner must
 * be, because every branch casts owner to that type before using it.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.ui.activity.VipCenterActivity;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.utils.LoginStatusCheckUtil;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Must match owner's type: 0 needs a BottomListPopupView, 1 a BottomPopupView, 2 a
     * DrawerPopupView, 3 a HomeFragment and 4 a ProfileFragment. Any other value needs a
     * VipCenterActivity. A mismatch throws ClassCastException on click.
     */
    public final int action;

    public final LifecycleOwner owner;

    public ActionClickListener(LifecycleOwner owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ((BottomListPopupView) owner).b();
                return;
            case 1:
                LoadingConfig loadingConfig = ((BottomPopupView) owner).a;
                // The popup is dismissed only when a config is present and its dismissOnClick flag
                // is true. With no config, the click leaves the popup open.
                if (loadingConfig != null) {
                    if (Boolean.TRUE.equals(((BottomPopupView) owner).a.dismissOnClick)) {
                        ((BottomPopupView) owner).b();
                    }
                }

                return;
            case 2:
                LoadingConfig loadingConfig2 = ((DrawerPopupView) owner).a;
                if (loadingConfig2 != null) {
                    if (((DrawerPopupView) owner).a.dismissOnClick) {
                        ((DrawerPopupView) owner).b();
                    }
                }

                return;
            case 3:
                HomeFragment homeFragment = (HomeFragment) owner;

                // The next screen opens only when isLogin returns true. Otherwise the click starts
                // nothing here.
                if (LoginStatusCheckUtil.isLogin(homeFragment.requireActivity())) {
                    homeFragment.startActivity(new Intent(homeFragment.requireContext(), VipCenterActivity.class));
                }

                return;
            case 4:
                ProfileFragment profileFragment = (ProfileFragment) owner;

                if (LoginStatusCheckUtil.isLogin(profileFragment.requireActivity())) {
                    profileFragment.startActivity(new Intent(profileFragment.getActivity(), CreationValueActivity.class));
                }

                return;
            // Every action value outside 0 to 4 ends up here, including negative values, and runs
            // back navigation on the activity.
            default:
                ((VipCenterActivity) owner).onBackPressed();

        }
    }
}
