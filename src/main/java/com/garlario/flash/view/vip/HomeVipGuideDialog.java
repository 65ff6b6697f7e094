/*
 * Builds a guide dialog entirely in code. newInstance is the only way to create it: the
 * constructor is private, and newInstance runs buildContent, which creates secondaryButton, and
 * show() relies on that field. show() stores a preference flag and posts a 1500 ms task on the
 * secondary button. The two buttons carry VipGuideClickListener with indices 0 and 1. The static
 * onPrimaryClick and onSecondaryClick both dismiss first and then report to the optional
 * actionListener.
 */
package com.garlario.flash.view.vip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlario.flash.obfuscated.DispatchRunnable;
import com.garlario.flash.obfuscated.VipGuideClickListener;
import com.garlario.flash.utils.ImageUtils;
import com.garlario.flash.utils.VipTipsConfigLoader;

/**
 * 首页首次进入时的开通会员引导弹窗。显示即记下 vip_guide_prefs.has_shown_vip_guide，所以只出现一次。
 * 主按钮“立即开通”、次按钮“暂不开通”；“暂不开通”在弹出 1.5 秒后才出现。
 */
public class HomeVipGuideDialog extends Dialog {

    /**
     * 用户在弹窗上的选择
     */
    public interface OnDialogActionListener {
        void onOpenVip();

        void onDismiss();
    }

    /**
     * Optional; while it is null, the button handlers only dismiss the dialog.
     */
    private OnDialogActionListener actionListener;
    /**
     * Set by buildContent and read by show() and runDelayedTask; it is never null once newInstance
     * has returned.
     */
    private TextView secondaryButton;

    private HomeVipGuideDialog(Activity activity) {
        super(activity);
    }

    public static HomeVipGuideDialog newInstance(Activity activity) {
        HomeVipGuideDialog dialog = new HomeVipGuideDialog(activity);
        // Back presses and outside touches do not close the dialog, so the user leaves it through
        // its buttons.
        dialog.setCancelable(false);
        dialog.buildContent();
        return dialog;
    }

    public void setDialogActionListener(OnDialogActionListener listener) {
        this.actionListener = listener;
    }

    private void buildContent() {
        // Converted from 24 dp once and reused: the message gets half of it (12 dp) above and the
        // full amount below.
        int padding = ImageUtils.dpToPx(24);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#2A2438"));
        background.setCornerRadius(ImageUtils.dpToPx(16));
        content.setBackground(background);

        TextView title = new TextView(getContext());
        title.setText("开通会员 畅享全部模板");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        content.addView(title);

        TextView message = new TextView(getContext());
        message.setText(VipTipsConfigLoader.loadBonusText(getContext()));
        message.setTextColor(Color.parseColor("#FFD27D"));
        message.setPadding(0, padding / 2, 0, padding);
        content.addView(message);

        TextView primaryButton = new TextView(getContext());
        primaryButton.setText("立即开通");
        primaryButton.setTextColor(Color.parseColor("#3A2A00"));
        primaryButton.setGravity(Gravity.CENTER);
        GradientDrawable primaryBackground = new GradientDrawable();
        primaryBackground.setColor(Color.parseColor("#FFD27D"));
        primaryBackground.setCornerRadius(ImageUtils.dpToPx(22));
        primaryButton.setBackground(primaryBackground);
        // Index 0 marks the primary button's listener, and the secondary button below gets index
        // 1.
        primaryButton.setOnClickListener(new VipGuideClickListener(this, 0));
        content.addView(primaryButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(44)));

        secondaryButton = new TextView(getContext());
        secondaryButton.setText("暂不开通");
        secondaryButton.setTextColor(Color.parseColor("#99FFFFFF"));
        secondaryButton.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps the 40 dp slot reserved, so the dialog does not change
        // size when the button appears.
        secondaryButton.setVisibility(View.INVISIBLE);
        secondaryButton.setOnClickListener(new VipGuideClickListener(this, 1));
        content.addView(secondaryButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(40)));

        setContentView(content);
        // Clearing the window background lets the rounded corners of the content's
        // GradientDrawable show, instead of the default dialog frame around them.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        super.show();
        // Mode 0 is Context.MODE_PRIVATE, and apply() writes asynchronously. The flag is written
        // on every call to show(), after super.show() has put the window up.
        getContext().getSharedPreferences("vip_guide_prefs", 0).edit().putBoolean("has_shown_vip_guide", true).apply();
        // The delay is posted on the button's own queue, so it starts counting only once the
        // dialog is showing.
        secondaryButton.postDelayed(new DispatchRunnable(this, 19), 1500);
    }

    /**
     * 延迟任务：露出“暂不开通”
     */
    public static void runDelayedTask(HomeVipGuideDialog dialog) {
        // Only visibility changes, because the button already holds its slot and click listener
        // from buildContent.
        dialog.secondaryButton.setVisibility(View.VISIBLE);
    }

    public static void onPrimaryClick(HomeVipGuideDialog dialog, View view) {
        // The dialog is dismissed before the callback, so a listener that opens another screen
        // does so with this dialog already closing.
        dialog.dismiss();
        if (dialog.actionListener != null) {
            dialog.actionListener.onOpenVip();
        }
    }

    public static void onSecondaryClick(HomeVipGuideDialog dialog, View view) {
        dialog.dismiss();
        if (dialog.actionListener != null) {
            dialog.actionListener.onDismiss();
        }
    }
}
