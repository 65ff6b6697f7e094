/*
 * Stand-in for XPopup's FullScreenPopupView (see BasePopupView): a popup whose layout fills the
 * whole activity, with no dimmed frame around it. The app sets its popup info as config or
 * loadingConfig and shows and closes it with show/showLoading and dismiss/dismissLoading.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.garlario.flash.obfuscated.LoadingConfig;
import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public LoadingConfig config;
    public LoadingConfig loadingConfig;
    /** Whether the soft keyboard is up (kept by the app's FullScreenLayoutListener). */
    public boolean g;

    public FullScreenPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected LoadingConfig popupInfo() {
        return config != null ? config : loadingConfig != null ? loadingConfig : a;
    }

    @Override
    protected void addContent(View content) {
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        show();
    }

    public void dismissLoading() {
        dismiss();
    }
}
