package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garlario.flash.R;
import com.garlario.flash.ui.activity.AuthActivity;
import com.garlario.flash.ui.activity.CreationDetailActivity;
import com.garlario.flash.ui.fragment.HomeFragment;
import com.garlario.flash.utils.DialogAnimationUtils;
import com.garlario.flash.utils.LoadingAnimationUtil;
import com.garlario.flash.view.CustomPinchImageView;
import com.garlario.flash.view.vip.HomeVipGuideDialog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.InputStream;

/**
 * One Runnable for many posted tasks: action selects the branch, and target must be the type that
 * branch casts to, or ClassCastException is thrown. Any action not listed treats target as a
 * MaterialBackOrchestrator.
 */
public final class DispatchRunnable implements Runnable {

    public final int action;

    public final Object target;

    public DispatchRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ActivityCompat.recreate((Activity) target);

                return;
            case 1:
                int authState = AuthActivity.state;
                AuthActivity activity = (AuthActivity) target;

                activity.getClass();

                // Any failure while choosing or committing the first auth screen is caught and
                // its stack trace printed.
                try {
                    // The landing screen is the default. The navigationTarget extra can switch to
                    // register or phone login, and any other value keeps the default.
                    BaseFragment navFragment = new AuthLandingFragment();

                    if (activity.getIntent().hasExtra("navigationTarget")) {
                        String direction = activity.getIntent().getStringExtra("navigationTarget");

                        if ("register".equals(direction)) {
                            navFragment = new RegisterFragment();
                        } else if ("phone_login".equals(direction)) {
                            navFragment = new LoginViewController();
                        }
                    }

                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.auth_nav_host_fragment, navFragment).commit();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                return;
            case 2:
                // The carousel's update: private in the served library;
                // no app code posts this action.

                return;
            case 3:
                ((ComponentActivity) target).invalidateMenu();

                return;
            case 4:
                // The dialog's default back handling: private in the served library;
                // no app code posts this action.

                return;
            case 5:
                CreationDetailActivity detailActivity = (CreationDetailActivity) target;

                // Runs only while the container is not yet visible, so repeated posts do not
                // restart the entrance animation.
                if (detailActivity.buttonContainer != null && detailActivity.buttonContainer.getVisibility() != View.VISIBLE) {
                    // Starts transparent and 80 px lower, then fades and slides up to rest over
                    // 350 ms on a hardware layer.
                    detailActivity.buttonContainer.setAlpha(0f);
                    detailActivity.buttonContainer.setTranslationY(80f);
                    detailActivity.buttonContainer.setVisibility(View.VISIBLE);
                    detailActivity.buttonContainer.animate()
                                             .alpha(1f)
                                             .translationY(0f)
                                             .setDuration(350)
                                             .withLayer()
                                             .start();
                }

                return;
            case 6:
                CustomPinchImageView.runPendingUpdate((CustomPinchImageView) target);

                return;
            case 7:
                EditTextUtil.showKeyboard((EditText) target);

                return;
            case 8:
                // The analytics collector's release: private in the served library;
                // no app code posts this action.

                return;
            case 9:
                // The fragment transition's end step: private in the served library;
                // no app code posts this action.

                return;
            case 10:
                // The time bar's scrub end: private in the served library;
                // no app code posts this action.

                return;
            case 11:
                DialogAnimationUtils.setBottomSheetDialogAnimation((BottomSheetDialog) target);

                return;
            case 12:
                DialogAnimationUtils.setDialogAnimation((Dialog) target);

                return;
            case 13:
                // The download helper's prepared step: private in the served library;
                // no app code posts this action.

                return;
            case 14:
                ((Disposable) target).dispose();

                return;
            case 15:
                // The fragment's transition start: private in the served library;
                // no app code posts this action.

                return;
            case 16:
                // The fully-drawn report: private in the served library;
                // no app code posts this action.

                return;
            case 17:
                // The HLS stream's prepared call (package-private): private in the served library;
                // no app code posts this action.

                return;
            case 18:
                boolean dataLoaded = HomeFragment.dataLoaded;
                RefreshLayout layout = (RefreshLayout) target;

                // A failure from the refresh layout is caught and dropped.
                try {
                    ((SmartRefreshLayout) layout).finishRefresh();
                } catch (Exception ignored) {}

                return;
            case 19:
                HomeVipGuideDialog.runDelayedTask((HomeVipGuideDialog) target);

                return;
            case 20:
                int popupFlag = InputConfirmPopupView.y;
                InputConfirmPopupView confirmPopupView = (InputConfirmPopupView) target;

                // Both drawables are sized from the measured width, so nothing is built until
                // layout has given the view a width.
                if (confirmPopupView.v.getMeasuredWidth() > 0) {
                    BitmapDrawable defaultBg = DeviceIdHolder.createColorDrawable(confirmPopupView.getContext(), confirmPopupView.v.getMeasuredWidth(), Color.parseColor("#888888"));
                    BitmapDrawable focusedBg = DeviceIdHolder.createColorDrawable(confirmPopupView.getContext(), confirmPopupView.v.getMeasuredWidth(), ColorPalette.primaryColor);
                    View bg = confirmPopupView.v;
                    StateListDrawable drawable = new StateListDrawable();

                    // StateListDrawable uses the first matching entry, so the focused state must
                    // come before the empty catch-all state.
                    drawable.addState(new int[]{android.R.attr.state_focused}, focusedBg);
                    drawable.addState(new int[0], defaultBg);
                    bg.setBackgroundDrawable(drawable);
                }

                return;
            case 21:
                // Room's invalidation refresh: private in the served library;
                // no app code posts this action.

                return;
            case 22:
                ((LoadingAnimationUtil) target).hideFromView();

                return;
            case 23:
                FragmentActivity fragmentActivity = (FragmentActivity) target;

                try {
                    Intent intent = new Intent(fragmentActivity, AuthActivity.class);

                    // Opens AuthActivity straight on phone login, through the same extra that
                    // action 1 reads.
                    intent.putExtra("navigationTarget", "phone_login");
                    fragmentActivity.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                return;
            case 24:
                LottieCompositionFactory.fromJsonReaderSync((JsonReader) target, null);

                return;
            case 25:
                LottieCompositionFactory.fromJsonInputStreamSync((InputStream) target, null);

                return;
            case 26:
                // Lottie's listener notification: private in the served library;
                // no app code posts this action.

                return;
            case 27:
                // The disposable's main-thread release (protected): private in the served library;
                // no app code posts this action.

                return;
            case 28:
                // The time picker's input-mode update: private in the served library;
                // no app code posts this action.

                return;
            default:
                ((MaterialBackOrchestrator) target).startListeningForBackCallbacksWithPriorityOverlay();

        }
    }
}
