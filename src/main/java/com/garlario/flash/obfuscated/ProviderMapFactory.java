/*
 * Builds an ordered map from the keys "1", "2" and "3" to CarrierInfo objects, one for each
 * OperatorSpec held in the first, second and third fields of SimOperators.configs, each given its
 * index from 0 to 2. The LinkedHashMap keeps insertion order, so iteration always runs 1, 2, 3.
 */
package com.garlario.flash.obfuscated;

import java.util.LinkedHashMap;

public final class ProviderMapFactory extends ArityLambda implements Delegate {
    public static final ProviderMapFactory INSTANCE = new ProviderMapFactory(0);

    public ProviderMapFactory(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        TaskQueue operators = SimOperators.configs;
        CarrierInfo first = new CarrierInfo((OperatorSpec) operators.first, 0);
        Pair firstPair = new Pair("1", first);
        CarrierInfo second = new CarrierInfo((OperatorSpec) operators.second, 1);
        Pair secondPair = new Pair("2", second);
        CarrierInfo third = new CarrierInfo((OperatorSpec) operators.third, 2);
        Pair[] pairArr = {firstPair, secondPair, new Pair("3", third)};
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapUtil.mapCapacity(3));
        MapUtil.putPairs(linkedHashMap, pairArr);
        return linkedHashMap;
    }
}
