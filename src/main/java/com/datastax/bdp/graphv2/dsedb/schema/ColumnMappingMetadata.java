package com.datastax.bdp.graphv2.dsedb.schema;

import java.io.Serializable;

import org.immutables.value.Value;

/** A primary key column of a vertex table and the edge table column that holds its value. */
@Value.Immutable
public abstract class ColumnMappingMetadata implements Serializable {
  public abstract String vertexColumn();

  public abstract String edgeColumn();

  public static ColumnMappingMetadata create(String vertexColumn, String edgeColumn) {
    return ImmutableColumnMappingMetadata.builder()
        .vertexColumn(vertexColumn)
        .edgeColumn(edgeColumn)
        .build();
  }
}
