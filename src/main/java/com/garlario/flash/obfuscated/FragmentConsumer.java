/*
 * Routes a consumed value by kind: 0 casts it to Configuration for FragmentActivity.l, and any
 * other kind casts it to Intent for FragmentActivity.n. A value of the wrong type throws
 * ClassCastException.
 */
package com.garlario.flash.obfuscated;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class FragmentConsumer implements Consumer {
    public final int kind;
    public final FragmentActivity activity;

    public FragmentConsumer(FragmentActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                FragmentActivity.l(this.activity, (Configuration)obj);
                break;
            default:
                FragmentActivity.n(this.activity, (Intent)obj);
                break;
        }
    }
}
