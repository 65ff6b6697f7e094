/*
 * Wraps one call on a MultiInstanceInvalidationClient as a Runnable, so it can be handed to an
 * executor; kind picks which of two static entry points of the client class runs, with the client
 * as its argument.
 */
package com.garlario.flash.obfuscated;

import androidx.room.MultiInstanceInvalidationClient;

public final class InvalidationTask implements Runnable {

    public final int kind;
    public final MultiInstanceInvalidationClient client;

    public InvalidationTask(MultiInstanceInvalidationClient client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: MultiInstanceInvalidationClient.b(client); break;
            // Any kind other than 0, including negative values, takes this branch.
            default: MultiInstanceInvalidationClient.a(client); break;
        }
    }
}
