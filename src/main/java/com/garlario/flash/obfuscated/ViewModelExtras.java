/*
 * Always returns the shared empty CreationExtras and ignores the factory argument, so none of its
 * defaults are used.
 */
package com.garlario.flash.obfuscated;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelExtras {
    public static CreationExtras emptyExtras(HasDefaultViewModelProviderFactory factory) {
        return CreationExtras.Empty.INSTANCE;
    }
}
