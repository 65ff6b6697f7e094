/*
 * Mirrors WebView loading state into WebViewActivity: page progress drives its progress bar, and
 * the page title fills the title bar when the activity has no title of its own.
 */
package com.garlario.flash.obfuscated;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garlario.flash.ui.activity.WebViewActivity;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        WebViewActivity activity2 = this.activity;
        activity2.progressBar.setProgress(newProgress);
        // The bar keeps its layout space while hidden. Hiding happens only at exactly 100.
        if (newProgress == 100) {
            activity2.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        WebViewActivity activity2 = this.activity;
        String ownTitle = activity2.title;
        // A non-empty activity title takes priority, so the page title is used only when that
        // title is null or empty.
        if (ownTitle == null || ownTitle.isEmpty()) {
            activity2.setupTitleBar(title, true, false);
        }
    }
}
