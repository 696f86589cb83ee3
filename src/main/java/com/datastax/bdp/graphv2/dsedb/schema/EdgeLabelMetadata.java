package com.datastax.bdp.graphv2.dsedb.schema;

import org.immutables.value.Value;

/** The edge label a table stores, with how its columns lead to the two vertex tables. */
@Value.Immutable
public abstract class EdgeLabelMetadata implements SchemaEntity {
  public abstract VertexMappingMetadata fromVertex();

  public abstract VertexMappingMetadata toVertex();

  public static EdgeLabelMetadata create(
      String name, VertexMappingMetadata fromVertex, VertexMappingMetadata toVertex) {
    return ImmutableEdgeLabelMetadata.builder()
        .name(name)
        .fromVertex(fromVertex)
        .toVertex(toVertex)
        .build();
  }
}
