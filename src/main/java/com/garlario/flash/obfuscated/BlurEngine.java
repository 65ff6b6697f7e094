package com.garlario.flash.obfuscated;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A blur back end of RealtimeBlurView (SupportScriptBlur, RenderScriptBlur): prepare it for a
 * bitmap size and radius, blur one bitmap into another, release it.
 */
public interface BlurEngine {
    boolean prepare(Context context, Bitmap bitmap, float radius);

    void blur(Bitmap input, Bitmap output);

    void release();
}
