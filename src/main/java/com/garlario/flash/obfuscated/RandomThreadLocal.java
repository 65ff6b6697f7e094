/*
 * Gives each thread its own java.util.Random, created on its first get.
 */
package com.garlario.flash.obfuscated;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal<Random> {
    @Override
    public final Random initialValue() {
        return new Random();
    }
}
