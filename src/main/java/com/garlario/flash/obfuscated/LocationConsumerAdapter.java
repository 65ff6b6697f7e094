/*
 * Adapts an androidx Consumer to java.util.function.Consumer. Each object it accepts is cast to
 * Location and passed on to the wrapped consumer.
 */
package com.garlario.flash.obfuscated;

import android.location.Location;

import java.util.function.Consumer;

public final class LocationConsumerAdapter implements Consumer {
    public final androidx.core.util.Consumer delegate;

    public LocationConsumerAdapter(androidx.core.util.Consumer consumer) {
        this.delegate = consumer;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object location) {
        // An argument that is not a Location makes this cast throw ClassCastException.
        this.delegate.accept((Location) location);
    }

    public final Consumer andThen(Consumer consumer) {
        // Uses Consumer's default andThen, since this class supplies none.
        return Consumer.super.andThen(consumer);
    }
}
