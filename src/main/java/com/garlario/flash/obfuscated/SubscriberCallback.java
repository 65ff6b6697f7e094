/*
 * Receives the four Reactive Streams signals: subscription, each item, an error, and completion.
 */
package com.garlario.flash.obfuscated;
import org.reactivestreams.Subscription;

public interface SubscriberCallback {

    void onComplete();

    void onError(Throwable ex);

    void onNext(Object value);

    void onSubscribe(Subscription s);
}
