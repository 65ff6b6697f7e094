/*
 * Supplies the calling thread's ThreadLocalRandom as the default Random, so each thread gets its
 * own generator without contention.
 */
package com.garlario.flash.obfuscated;

import java.util.concurrent.ThreadLocalRandom;

import java.util.Random;

public final class DefaultRandomProvider extends RandomSource {

    @Override // com.garlario.flash.obfuscated.RandomSource
    public final Random defaultRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Preconditions.checkValueNotNull(random, "current(...)");
        return random;
    }
}
