/*
 * Displays a full-screen XPopup loading dialog built only from the dialog_loading layout, adding
 * no behaviour of its own.
 */
package com.garlario.flash.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.garlario.flash.R;

/**
 * 全屏加载弹框
 */
public class LoadingDialog extends FullScreenPopupView {
    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_loading;
    }
}
