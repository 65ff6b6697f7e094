package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.ui.activity.WebViewActivity;

/**
 * Back button of WebViewActivity: 0 steps back through the page history before closing, any other
 * kind closes the page at once.
 */
public final class WebViewClickListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public final int kind;

    public WebViewClickListener(WebViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.onBackPressed();
        } else {
            activity.finish();
        }
    }
}
