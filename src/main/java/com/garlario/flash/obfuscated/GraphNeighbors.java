package com.garlario.flash.obfuscated;

import com.google.common.graph.Graph;

public abstract class GraphNeighbors {
    /**
     * Static bridges to the graph's neighbor queries.
     */
    public static Iterable predecessors(Graph graph, Object obj) {
        return graph.predecessors(obj);
    }

    public static Iterable successors(Graph graph, Object obj) {
        return graph.successors(obj);
    }
}
