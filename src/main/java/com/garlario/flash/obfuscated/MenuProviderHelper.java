/*
 * Static hooks for creating and preparing a menu from a MenuProvider; both return without touching
 * their arguments.
 */
package com.garlario.flash.obfuscated;

import android.view.Menu;

import androidx.core.view.MenuProvider;

public abstract class MenuProviderHelper {
    public static void createMenu(MenuProvider menuProvider, Menu menu) {
    }

    public static void prepareMenu(MenuProvider menuProvider, Menu menu) {
    }
}
