package com.garlario.flash.obfuscated;

import android.view.View;
import android.widget.TextView;

import com.garlario.flash.ui.activity.CreationValueActivity;
import com.garlario.flash.utils.RechargeUtils;

/**
 * Clicks of the points (创作值) screen: 0 the title bar's rules button (runs the activity's
 * customButtonAction), 1 a ledger tab, 2 the recharge button.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final CreationValueActivity activity;
    public final int kind;

    public ViewClickListener(CreationValueActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                if (activity.customButtonAction != null) {
                    activity.customButtonAction.run();
                }
                return;
            case 1:
                activity.selectTab((TextView) view);
                return;
            default:
                RechargeUtils.showRechargeDialog(activity, new PayPackageRechargeListener(activity));
        }
    }
}
