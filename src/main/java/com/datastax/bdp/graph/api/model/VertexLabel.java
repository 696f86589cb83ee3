/*
 * A vertex label as the model exposes it: only its name.
 */
package com.datastax.bdp.graph.api.model;

public interface VertexLabel {
    String name();
}
