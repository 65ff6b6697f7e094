/*
 * Stand-in for androidx.renderscript.RenderScript (the RenderScript support library, which no
 * registry serves). There is no RenderScript runtime here: the context only ties the stand-in's
 * Allocations and ScriptIntrinsicBlur together, and the blur runs on the JVM.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private boolean destroyed;

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** Ends the context; scripts and allocations made with it must not be used after this. */
    public void destroy() {
        destroyed = true;
    }

    void check() {
        if (destroyed) {
            throw new IllegalStateException("RenderScript context was destroyed");
        }
    }
}
