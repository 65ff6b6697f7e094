/*
 * Calls one of two static ComputableLiveData hooks on the held instance, chosen by visibility. A
 * value of 0 calls a, and any other value calls b.
 */
package com.garlario.flash.obfuscated;

import androidx.lifecycle.ComputableLiveData;

public final class LiveDataRunnable implements Runnable {

    public final ComputableLiveData liveData;

    public final int visibility;

    public LiveDataRunnable(ComputableLiveData liveData, int visibility) {
        this.visibility = visibility;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        switch (visibility) {
            case 0:
                ComputableLiveData.a(liveData);
                return;
            default:
                ComputableLiveData.b(liveData);
        }
    }
}
