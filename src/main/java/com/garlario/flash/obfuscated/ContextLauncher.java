package com.garlario.flash.obfuscated;

import android.content.Context;

/**
 * Starts intents from a plain context (UiUtils.startActivity).
 */
public final class ContextLauncher {
    public final Context context;

    public ContextLauncher(Context context) {
        this.context = context;
    }
}
