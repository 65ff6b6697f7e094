/*
 * Single-method callback that receives a LayoutProvider, which supplies a ViewGroup.
 */
package com.garlario.flash.obfuscated;

public interface LayoutConsumer {
    void acceptLayout(LayoutProvider layoutProvider);
}
