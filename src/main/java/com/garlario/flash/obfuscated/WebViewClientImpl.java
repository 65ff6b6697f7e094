/*
 * Drives WebViewActivity's progressBar from page loading. The bar is shown when a page starts and
 * set to INVISIBLE when it finishes, which keeps its layout space reserved.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlario.flash.ui.activity.WebViewActivity;

public final class WebViewClientImpl extends WebViewClient {

    public final WebViewActivity activity;

    public WebViewClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Reads the activity's progressBar directly, so it must exist before the first page starts
        // loading.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);

        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {
        // Returning false lets the WebView load every requested URL itself rather than handing it
        // off.
        return false;
    }
}
