/*
 * Builds an ordered map from the keys "1", "2" and "3" to CarrierInfo objects, one for each
 * carrier setting (TimeoutConfig) held in the three fields of SimOperators.configs, each given its
 * index from 0 to 2. The LinkedHashMap keeps insertion order, so iteration always runs 1, 2, 3.
 */
package com.garlario.flash.obfuscated;

import kotlin.jvm.functions.Function0;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Lambda;

public final class ProviderMapFactory extends Lambda implements Function0 {
    public static final ProviderMapFactory INSTANCE = new ProviderMapFactory(0);

    public ProviderMapFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        NetworkStateMonitor operators = SimOperators.configs;
        CarrierInfo first = new CarrierInfo((TimeoutConfig) operators.connectivityManager, 0);
        Pair firstPair = new Pair("1", first);
        CarrierInfo second = new CarrierInfo((TimeoutConfig) operators.network, 1);
        Pair secondPair = new Pair("2", second);
        CarrierInfo third = new CarrierInfo((TimeoutConfig) operators.networkCallback, 2);
        Pair[] pairArr = {firstPair, secondPair, new Pair("3", third)};
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(3));
        MapsKt.putAll(linkedHashMap, pairArr);
        return linkedHashMap;
    }
}
