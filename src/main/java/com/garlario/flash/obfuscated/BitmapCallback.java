/*
 * Single-method callback that is handed a Bitmap to use.
 */
package com.garlario.flash.obfuscated;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
