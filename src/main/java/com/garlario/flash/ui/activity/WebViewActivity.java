package com.garlario.flash.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garlario.flash.R;
import com.garlario.flash.obfuscated.WebViewChromeClient;
import com.garlario.flash.obfuscated.WebViewClickListener;
import com.garlario.flash.obfuscated.WebViewClientImpl;

public class WebViewActivity extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public String url;
    public String title;
    public boolean showShare;
    
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        // This factory always disables sharing; a caller wanting the share button must build its
        // own intent with extra_show_share true.
        intent.putExtra("extra_show_share", false);
        return intent;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("extra_url");
            title = intent.getStringExtra("extra_title");
            // Without an intent, url and title stay null, so the title bar gets a null title and
            // no page loads.
            showShare = intent.getBooleanExtra("extra_show_share", false);
        }
        
        setupTitleBar(title, true, false);
        
        if (backButton != null) {
            // This listener is replaced at the end of onCreate by one with code 0, so code 1 is in
            // effect only while setup runs.
            backButton.setOnClickListener(new WebViewClickListener(this, 1));
        }
        
        if (showShare) {
            if (shareButtonContainer != null) {
                shareButtonContainer.setVisibility(View.VISIBLE);
            }
            // shareUrl takes url before the scheme is added below, so it can differ from the
            // loaded address.
            shareUrl = url;
            shareContent = title;
        }
        
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        
        if (url != null && !url.isEmpty()) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://" + url;
            }
            webView.loadUrl(url);
        }

        if (backButton != null) {
            backButton.setOnClickListener(new WebViewClickListener(this, 0));
        }
    }
    
    @Override
    public final void onBackPressed() {
        // webView is dereferenced without a null check, so this relies on onCreate having found it
        // in the layout.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public final void onDestroy() {
        if (webView != null) {
            // An empty document replaces the page and history is cleared before destroy, and the
            // base onDestroy runs only after the WebView is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
        }
        super.onDestroy();
    }

}
