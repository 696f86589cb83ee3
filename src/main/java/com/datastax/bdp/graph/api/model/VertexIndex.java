/*
 * A vertex index: its name and one of three index kinds.
 */
package com.datastax.bdp.graph.api.model;

public interface VertexIndex {

    enum Type {
        Secondary, Materialized, Search
    }

    String name();

    Type getType();
}
