package com.datastax.bdp.graph.api.model;

/**
 * The graph's schema, as the schema DSL (PropertyKey, VertexLabel) receives it.
 */
public interface Schema {

    /**
     * Edge labels have no DSL of their own; this adds one by name, or returns the one that exists.
     */
    EdgeLabel addEdgeLabel(String name);
}
