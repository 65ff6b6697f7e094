/*
 * Single-method source of a ViewGroup, returned by getLayout.
 */
package com.garlario.flash.obfuscated;

import android.view.ViewGroup;

public interface LayoutProvider {
    ViewGroup getLayout();
}
