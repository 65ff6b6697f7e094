/*
 * Builds a dialog showing one level's offer and a running countdown. The constructor sets the
 * layout, writes the option's title and price into tv_message, wires the two buttons with
 * VipExitClickListener indices 0 and 1, and starts a self-reposting tick on a main-looper Handler.
 * The dismiss listener removes that tick. onExitClicked and onStayClicked both dismiss the dialog
 * and then call the optional listener.
 */
package com.garlario.flash.view.vip;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garlario.flash.R;
import com.garlario.flash.model.vip.VipDiscountOptionModel;
import com.garlario.flash.obfuscated.VipDiscountManager;
import com.garlario.flash.obfuscated.VipExitClickListener;
import com.garlario.flash.ui.activity.VipCenterActivity;

/**
 * Retention dialog shown when leaving the VIP centre with a paid level selected: the level's offer
 * and the rest of the offer countdown, with "leave" and "stay".
 */
public class VipCenterExitDialog extends Dialog {

    public interface OnDialogActionListener {
        void onExit();

        void onStay();
    }

    /**
     * Tied to the main looper, so the tick updates countdownText on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView countdownText;
    private long remainingTimeMillis;
    private OnDialogActionListener listener;
    /**
     * Each run takes a fixed 1000 ms off rather than measuring real elapsed time, and it re-posts
     * itself until it reaches 0.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingTimeMillis = Math.max(0, remainingTimeMillis - 1000);
            updateCountdown();
            if (remainingTimeMillis > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private VipCenterExitDialog(VipCenterActivity activity, int level, long remainingTimeMillis) {
        super(activity);
        setContentView(R.layout.dialog_vipcenter_exit);
        // The dialog counts down its own copy of the caller's value; the caller's counter is not
        // changed by it.
        this.remainingTimeMillis = remainingTimeMillis;
        countdownText = findViewById(R.id.tv_exit_countdown);
        VipDiscountOptionModel option = VipDiscountManager.getInstance().getOption(level);
        if (option != null) {
            ((TextView) findViewById(R.id.tv_message)).setText(option.getTitle() + " " + option.getPricePrefix() + option.getPrice() + option.getPriceUnit());
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new VipExitClickListener(this, 0));
        findViewById(R.id.btn_confirm).setOnClickListener(new VipExitClickListener(this, 1));
        // Removing the tick on dismiss stops the self-reposting loop on every dismissal, including
        // the ones the buttons trigger.
        setOnDismissListener(d -> handler.removeCallbacks(tick));
        // Shows the starting time immediately, before the first 1000 ms tick.
        updateCountdown();
        if (remainingTimeMillis > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    public static VipCenterExitDialog newInstance(VipCenterActivity activity, int level, long remainingTimeMillis) {
        return new VipCenterExitDialog(activity, level, remainingTimeMillis);
    }

    public void setDialogActionListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    public static void onExitClicked(VipCenterExitDialog dialog, View view) {
        // Dismissing first fires the dismiss listener, which stops the countdown before onExit
        // runs.
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onExit();
        }
    }

    public static void onStayClicked(VipCenterExitDialog dialog, View view) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onStay();
        }
    }

    private void updateCountdown() {
        // Uses the same mm:ss format and truncation as the discount view's countdown; for example,
        // 90500 ms shows "01:30".
        long seconds = remainingTimeMillis / 1000;
        countdownText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }
}
