/*
 * Offers a static SurfaceView factory whose body returns null for any width and height.
 */
package com.garlario.flash.obfuscated;

import android.view.SurfaceView;

public abstract class SurfaceViewFactory {
    public static SurfaceView createSurfaceView(int width, int height) {
        return null;
    }
}
