package com.datastax.bdp.graph.impl.element.vertex.id;

/**
 * The vertex id that callers see: a map of the label and the id components.
 */
public interface VertexIdExternal extends Comparable<VertexIdExternal> {

    String label();
}
