/*
 * Declares no members; one type that combines SubscriberCallback and StateObserver for
 * implementers.
 */
package com.garlario.flash.obfuscated;

public interface CompositeStateInterface extends SubscriberCallback, StateObserver {
}
