/*
 * Shows a full-screen XPopup confirmation dialog inflated from the layout that getImplLayoutId
 * returns. The caller sets title, content and confirmText before the popup runs k(). k() binds the
 * four views, copies over only the non-empty strings and attaches the confirm and close click
 * listeners, each holding this dialog.
 */
package com.garlario.flash.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.garlario.flash.R;
import com.garlario.flash.obfuscated.CenterConfirmClickListener;
import com.garlario.flash.obfuscated.DelegatingCallbacks;
import com.garlario.flash.utils.DensityUtil;

/**
 * 自定义：带关闭按钮的居中确认弹框
 * <p>title、content、confirmText 为空时保留布局中的默认文字。</p>
 */
public class CenterConfirmDialog extends FullScreenPopupView {
    public TextView titleView, contentView, confirmView;
    public ImageView closeView;

    public String title; // 标题
    public String content; // 内容
    public String confirmText; // 确定按钮内容
    public DelegatingCallbacks callback; // 点击确定按钮的回调

    public CenterConfirmDialog(Context context) {
        super(context);
    }

    /**
     * findViewById only finds these views once the layout from getImplLayoutId is inflated. Text
     * fields are read only here, so assigning them after this call does not change what is shown.
     */
    @Override
    public final void k() {
        titleView = findViewById(R.id.tv_title); // 标题
        contentView = findViewById(R.id.tv_content); // 内容
        confirmView = findViewById(R.id.tv_confirm); // 确定按钮
        closeView = findViewById(R.id.iv_close); // 关闭按钮

        GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#9C7EFF"), Color.parseColor("#8369E8")});
        mDrawable.setCornerRadius(DensityUtil.dipToPx(getContext(), 24f));

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        // Both buttons share CenterConfirmClickListener and are told apart only by the second
        // argument: 0 here, 1 for the close icon.
        confirmView.setOnClickListener(new CenterConfirmClickListener(this, 0));
        closeView.setOnClickListener(new CenterConfirmClickListener(this, 1));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_comfirm_center;
    }
}
