/*
 * Forwards lifecycle events by kind. 0 calls LifecycleController.a with target and extra cast to
 * Activatable, and any other kind calls MenuHostHelper.b with extra cast to MenuProvider.
 */
package com.garlario.flash.obfuscated;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDispatcher implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * target and extra must match kind, because the casts happen only when an event arrives and a
     * mismatch throws then.
     */
    public LifecycleDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (kind) {
            case 0:
                LifecycleController.a((LifecycleController) target,
                        (Activatable) extra, lifecycleOwner, event);
                break;
            default:
                MenuHostHelper.b((MenuHostHelper) target,
                        (MenuProvider) extra, lifecycleOwner, event);
                break;
        }
    }
}
