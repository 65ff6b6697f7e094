/*
 * Static pass-throughs that return a Guava ValueGraph's predecessors or successors of a node as
 * plain Iterables.
 */
package com.garlario.flash.obfuscated;

import com.google.common.graph.ValueGraph;

public abstract class GraphNeighbors2 {
    public static Iterable predecessors(ValueGraph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable successors(ValueGraph graph, Object node) {
        return graph.successors(node);
    }
}
