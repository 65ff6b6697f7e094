/*
 * Static helpers that pass straight through to a Guava Network's predecessors and successors of a
 * node, returned as plain Iterable.
 */
package com.garlario.flash.obfuscated;

import com.google.common.graph.Network;

public abstract class NetworkNeighbors {
    public static Iterable predecessors(Network network, Object node) {
        return network.predecessors(node);
    }

    public static Iterable successors(Network network, Object node) {
        return network.successors(node);
    }
}
