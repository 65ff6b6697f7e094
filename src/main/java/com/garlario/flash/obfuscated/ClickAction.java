/*
 * Click listener whose action is fixed by mode: mode 0 passes the clicked view to
 * ErrorHandler.onActionClicked, mode 1 only reads HomeFragment.dataLoaded, and other modes do
 * nothing.
 */
package com.garlario.flash.obfuscated;

import android.view.View;

import com.garlario.flash.error.ErrorHandler;
import com.garlario.flash.ui.fragment.HomeFragment;

public final class ClickAction implements View.OnClickListener
{
    public final int mode;
    
    /**
     * The mode is set once, so one instance always performs the same branch.
     */
    public ClickAction(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                ErrorHandler.onActionClicked(view);
                return;
            }
            case 1: {
                final boolean dataLoaded = HomeFragment.dataLoaded;
                return;
            }
            default: {
                return;
            }
        }
    }
}
