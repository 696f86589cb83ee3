/*
 * The name and owning vertex label that every index has.
 */
package com.datastax.bdp.graph.impl.schema.internal;

public interface IndexInternal {

    String name();

    VertexLabelInternal vertexLabel();
}
