/*
 * Static helpers that return a Guava Graph's predecessor or successor nodes of a given node as
 * Iterables.
 */
package com.garlario.flash.obfuscated;

import com.google.common.graph.Graph;

public abstract class GraphNeighbors {
    public static Iterable predecessors(Graph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable successors(Graph graph, Object node) {
        return graph.successors(node);
    }
}
