package com.datastax.bdp.graph.impl.tinkerpop;

import java.util.Map;

import org.apache.tinkerpop.gremlin.structure.T;

public final class ElementHelper {

    private ElementHelper() {
    }

    /**
     * The ~label entry of a vertex id map, or the default when it has none.
     */
    public static String getVertexLabel(Map<String, ?> map, String defaultLabel) {
        Object label = map.get(T.label.getAccessor());
        return label == null ? defaultLabel : label.toString();
    }
}
