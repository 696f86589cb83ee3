/*
 * Records which vertex label a table holds; create builds one from the label name alone.
 */
package com.datastax.bdp.graphv2.dsedb.schema;

import org.immutables.value.Value;

/** The vertex label a table stores. */
@Value.Immutable
public abstract class VertexLabelMetadata implements SchemaEntity {
  public static VertexLabelMetadata create(String name) {
    return ImmutableVertexLabelMetadata.builder().name(name).build();
  }
}
