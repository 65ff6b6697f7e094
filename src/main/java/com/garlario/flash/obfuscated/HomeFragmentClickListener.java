/*
 * Handles clicks on the home screen, with the action code fixed at construction choosing the
 * branch. Actions 0 and 3, and any code not listed, need a logged-in user. They register a
 * generation listener on the shared callback manager and then open the image-to-video screen with
 * a title and flags chosen by the branch. Action 1 opens the VIP center, and action 2 closes the
 * VIP tips banner and saves that choice in preferences.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garlario.flash.callback.Image2VideoCallbackManager;
import com.garlario.flash.ui.activity.Image2VideoActivity;
import com.garlario.flash.ui.activity.VipCenterActivity;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.utils.LoginStatusCheckUtil;

public final class HomeFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment fragment;

    public HomeFragmentClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // When the user is not logged in, the click does nothing further here.
                if (LoginStatusCheckUtil.isLogin(fragment.requireActivity())) {
                    // The listener is set before the activity starts; each branch passes its own
                    // factory code: 7 here, 5 and 8 in the other branches.
                    Image2VideoCallbackManager.getInstance().setOnGenerateListener(new MultiExtractorFactory(7));
                    fragment.startActivity(Image2VideoActivity.createIntent(fragment.requireContext(), "文生视频", false, true, true, true));
                    return;
                }
                return;
            case 1:
                // Dereferences the fragment, so a null fragment fails here with
                // NullPointerException.
                fragment.getClass();
                try {
                    fragment.startActivity(new Intent(fragment.getActivity(), VipCenterActivity.class));
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                // The tips layout also gives up its space.
                fragment.vipTipsLayout.setVisibility(View.GONE);
                DigitDisplay countdown = fragment.vipCountdown;
                if (countdown != null) {
                    // Stops the countdown so it does not keep running behind the hidden layout.
                    countdown.stopTimer();
                }
                try {
                    // Stores the closed flag together with the close time in epoch milliseconds.
                    // apply writes in the background. Any exception, such as requireContext on a
                    // detached fragment, is ignored, and by then the layout is already hidden.
                    fragment.requireContext().getSharedPreferences("vip_prefs", Context.MODE_PRIVATE).edit().putBoolean("vip_tips_closed", true).putLong("vip_tips_closed_time", System.currentTimeMillis()).apply();
                    return;
                } catch (Exception e2) {
                    return;
                }
            case 3:
                if (LoginStatusCheckUtil.isLogin(fragment.requireActivity())) {
                    Image2VideoCallbackManager.getInstance().setOnGenerateListener(new MultiExtractorFactory(5));
                    fragment.startActivity(Image2VideoActivity.createIntent(fragment.requireContext(), "AI绘图", false, true, false, true));
                    return;
                }
                return;
            default:
                if (LoginStatusCheckUtil.isLogin(fragment.requireActivity())) {
                    Image2VideoCallbackManager.getInstance().setOnGenerateListener(new MultiExtractorFactory(8));
                    fragment.startActivity(Image2VideoActivity.createIntent(fragment.requireContext(), "图生视频", true, false, true, false));
                    return;
                }
                return;
        }
    }
}
