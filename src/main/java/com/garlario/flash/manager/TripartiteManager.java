/*
 * Wraps the WeChat Open SDK API object for the app and checks whether the WeChat and Alipay apps
 * are present. One manager is created lazily, under synchronisation, on the first
 * Companion.getInstance call. Its constructor sets up its own lazily held API value and registers
 * the app with WeChat straight away, so that first getInstance call also performs the SDK
 * registration.
 */
package com.garlario.flash.manager;

import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garlario.flash.FlashDreamApplication;
import com.garlario.flash.obfuscated.ClickIdResolver;
import com.garlario.flash.obfuscated.DefaultConstructorMarker;
import com.garlario.flash.obfuscated.Lazy;
import com.garlario.flash.obfuscated.LazyLockMode;
import com.garlario.flash.obfuscated.Preconditions;
import com.garlario.flash.obfuscated.TripartiteManagerSupplier;

public final class TripartiteManager {
    public static final Companion Companion = new Companion(null);
    private static final Lazy instanceDelegate = ClickIdResolver.lazy(LazyLockMode.SYNCHRONIZED, new TripartiteManagerSupplier(0));
    private final Lazy apiDelegate;

    private TripartiteManager() {
        this.apiDelegate = ClickIdResolver.lazy(LazyLockMode.NONE, new TripartiteManagerSupplier(1));
        regToWx();
    }

    public static TripartiteManager createInstance() {
        return newInstance();
    }

    private static final IWXAPI createApi() {
        return WXAPIFactory.createWXAPI(FlashDreamApplication.instance, "YOUR_WECHAT_APP_ID", true);
    }

    public static IWXAPI createWxApi() {
        return createApi();
    }

    private static final TripartiteManager newInstance() {
        return new TripartiteManager();
    }

    private final void regToWx() {
        getApi().registerApp("YOUR_WECHAT_APP_ID");
    }

    public final IWXAPI getApi() {
        Object value = this.apiDelegate.getValue();
        Preconditions.checkValue(value, "getValue(...)");
        return (IWXAPI) value;
    }

    /**
     * Returns true when some installed activity can handle a VIEW intent for the alipays scheme
     * URI.
     */
    public final boolean isInstallAlipayApp() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        return intent.resolveActivity(FlashDreamApplication.instance.getPackageManager()) != null;
    }

    /**
     * Builds a fresh API object on every call instead of using getApi, so the result does not
     * depend on the registered instance.
     */
    public final boolean isWeChatAvailable() {
        return WXAPIFactory.createWXAPI(FlashDreamApplication.instance, "YOUR_WECHAT_APP_ID", true).isWXAppInstalled();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The lazy holder creates the single manager on first access and returns that same manager
         * afterwards.
         */
        public final TripartiteManager getInstance() {
            return (TripartiteManager) TripartiteManager.instanceDelegate.getValue();
        }
    }
}
