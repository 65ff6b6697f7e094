/*
 * Handles clicks in a LoginDialogFragment, with actionId choosing the action: closing the dialog,
 * opening the agreement or privacy page in a BaseActivity, notifying the close listener, starting
 * the login once the agreement box is checked, or scheduling an activity task and dismissing.
 * Values outside 0 to 4 take the default branch.
 */
package com.garlario.flash.obfuscated;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.garlario.flash.ui.activity.BaseActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final LoginDialogFragment fragment;

    public DialogClickListener(LoginDialogFragment loginDialogFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = loginDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // A dialog that is not cancelable ignores this click.
                if (fragment.isCancelable()) {
                    fragment.dismiss();
                    return;
                }
                return;
            case 1:
                if (fragment.getContext() instanceof BaseActivity) {
                    ((BaseActivity) fragment.getContext()).openWebView("https://app.vendor.example/%E7%94%A8%E6%88%B7%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html", "用户服务协议");
                    return;
                }
                return;
            case 2:
                if (fragment.getContext() instanceof BaseActivity) {
                    ((BaseActivity) fragment.getContext()).openWebView("https://app.vendor.example/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html", "隐私政策");
                    return;
                }
                return;
            case 3:
                // The close listener is notified only when resultCallback is set. The dialog is
                // dismissed either way.
                if (fragment.resultCallback != null) {
                    LoginDialogListener loginDialogListener = DeviceIdHolder.loginDialogListener;
                    if (loginDialogListener != null) {
                        loginDialogListener.onLoginDialogClosed();
                    }
                }
                fragment.dismiss();
                return;
            case 4:
                CompoundButton checkBox = fragment.agreementCheckBox;
                // A missing checkbox counts as unchecked, so the prompt dialog is shown instead of
                // starting the login.
                if (checkBox == null || !checkBox.isChecked()) {
                    // ActivityStateHelper is built from the fragment and the code 12, and is
                    // passed to DialogUtils.showDialog along with the title and message.
                    DialogUtils.showDialog(fragment.requireActivity(), "隐私协议提示", "您需要同意用户协议和隐私政策才能继续使用此功能。是否同意？", new ActivityStateHelper(fragment, 12));
                    return;
                } else {
                    fragment.startWeChatLogin();
                    return;
                }
            default:
                Activity activity = fragment.getActivity();
                // Without an activity nothing happens, and the dialog is not dismissed either.
                if (activity != null) {
                    View decorView = activity.getWindow().getDecorView();
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(activity, 23);
                    // The runnable goes on the activity's decor view, not the dialog's. It runs
                    // 150 ms later, after dismiss() has been called below.
                    decorView.postDelayed(dispatchRunnable, 150L);
                    fragment.dismiss();
                    return;
                }
                return;
        }
    }
}
