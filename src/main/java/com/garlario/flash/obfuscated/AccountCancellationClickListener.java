/*
 * Handles the three clicks on the account-cancellation screen, choosing the behaviour from the
 * action code fixed at construction. Action 1 shows a confirm dialog when the agreement checkbox
 * is ticked. Otherwise it shows a dialog asking the user to read and accept the agreement, and
 * each dialog gets an AccountCancellationCallback whose code (1 or 0) tells the two apart. Action
 * 2 opens the agreement page in the activity's web view, and any other code flips the checkbox.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.CompoundButton;

import com.garlario.flash.ui.activity.AccountCancellationActivity;

public final class AccountCancellationClickListener implements View.OnClickListener {
    public final int action;
    public final AccountCancellationActivity activity;

    public AccountCancellationClickListener(AccountCancellationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CompoundButton agreementCheckBox;
        switch (this.action) {
            case 1:   // confirm cancellation, only once the agreement is accepted
                if (this.activity.agreementCheckBox.isChecked()) {
                    DialogUtils.showDialog(this.activity,
                            "确认注销",
                            "您确定注销当前帐号吗？",
                            new AccountCancellationCallback(this.activity, 1));
                } else {
                    DialogUtils.showDialog(this.activity,
                            "提示",
                            "请阅读并同意《用户注销协议》",
                            new AccountCancellationCallback(this.activity, 0));
                }
                break;
            case 2:   // open the cancellation agreement
                this.activity.openWebView(
                        "https://app.vendor.example/%E8%B4%A6%E5%8F%B7%E6%B3%A8%E9%94%80%E5%8D%8F%E8%AE%AE.html",
                        "用户注销协议");
                break;
            case 0:   // toggle the agreement checkbox
            // Unknown codes fall through to the toggle branch, so a wrong code still flips the
            // checkbox instead of doing nothing.
            default:
                agreementCheckBox = this.activity.agreementCheckBox;
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
                break;
        }
    }
}
