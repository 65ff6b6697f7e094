/*
 * Stand-in for XPopup's FullScreenPopupView (see BasePopupView): a popup over the whole activity,
 * dimmed, with its layout at the layout's own size and centred (a match_parent layout fills it).
 * The app sets its popup info as config or loadingConfig and shows and closes it with
 * show/showLoading and dismiss/dismissLoading.
 */
package com.lxj.xpopup.impl;

import android.content.Context;

import com.garlario.flash.obfuscated.LoadingConfig;
import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public LoadingConfig config;
    public LoadingConfig loadingConfig;
    /** Whether the soft keyboard is up (kept by the app's FullScreenLayoutListener). */
    public boolean g;

    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected LoadingConfig popupInfo() {
        return config != null ? config : loadingConfig != null ? loadingConfig : a;
    }

    public void showLoading() {
        show();
    }

    public void dismissLoading() {
        dismiss();
    }
}
