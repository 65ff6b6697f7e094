/*
 * Base for OAID providers that read the identifier through a bound service. Subclasses supply the
 * binding Intent and a BinderProxyInterface parser. fetchOaid passes both, with the context, to
 * RenderScriptBlur.callBoundService and wraps a non-empty string result. isOaidSupported delegates
 * to a PackageInstalledCheck that holds this provider.
 */
package com.garlario.flash.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class IntentBasedProvider implements Provider {

    /**
     * isOaidSupported queries this checker with the context and casts the result to Boolean, so
     * the checker must return one.
     */
    public final PackageInstalledCheck availabilityChecker = new PackageInstalledCheck(this);

    public final String name;

    public IntentBasedProvider(String name) {
        this.name = name;
    }

    public abstract BinderProxyInterface createParser();

    public abstract Intent createIntent(Context context);

    @Override
    public PointRecordCallback fetchOaid(Context context) {
        Intent intent = createIntent(context);
        BinderProxyInterface parser = createParser();
        RenderScriptBlur renderScriptBlur = new RenderScriptBlur(context, intent, parser);
        String oaid = (String) renderScriptBlur.callBoundService();
        // A null or empty result gives null rather than a callback with an empty identifier.
        if (TextUtils.isEmpty(oaid)) {
            return null;
        }
        PointRecordCallback pointRecordCallback = new PointRecordCallback();
        // The identifier is stored in the callback's activity field.
        pointRecordCallback.activity = oaid;
        return pointRecordCallback;
    }

    @Override
    public final boolean isOaidSupported(Context context) {
        if (context == null) {
            return false;
        }
        return ((Boolean) this.availabilityChecker.getValue(context)).booleanValue();
    }
}
