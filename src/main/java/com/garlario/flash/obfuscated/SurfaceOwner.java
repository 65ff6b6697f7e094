package com.garlario.flash.obfuscated;

import android.view.View;

/** A video view whose render view (a GL surface view) gets the Surface (DispatchTask kind 0). */
public class SurfaceOwner {
    public View renderView;
}
