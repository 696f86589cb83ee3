package com.datastax.bdp.graphv2.dsedb.schema;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

import shade.com.google.common.collect.ImmutableList;
import shade.com.google.common.collect.ImmutableMap;
import shade.com.google.common.collect.ImmutableSet;

/**
 * One end of an edge: the edge table's columns (partition key then clustering, without types) that
 * hold the key of a vertex table, and, once both tables are known, which vertex key column each of
 * them maps to.
 *
 * <p>Its implementation, {@link ImmutableVertexMappingMetadata}, is checked in: it caches the
 * lazy values below and must be kept in step by hand.
 */
public abstract class VertexMappingMetadata implements Serializable {
  /** Edge table columns, partition key columns before clustering columns. */
  public abstract List<Column> columns();

  public abstract String vertexTableName();

  /** Empty until the vertex table is resolved. */
  public abstract List<ColumnMappingMetadata> columnMappings();

  @Value.Lazy
  public ImmutableList<Column> partitionKeyColumns() {
    return columnsOfKind(Column.Kind.PartitionKey);
  }

  @Value.Lazy
  public ImmutableList<Column> clusteringKeyColumns() {
    return columnsOfKind(Column.Kind.Clustering);
  }

  @Value.Lazy
  public ImmutableSet<String> columnNames() {
    return columns().stream().map(Column::name).collect(ImmutableSet.toImmutableSet());
  }

  /** Vertex table column to edge table column. */
  @Value.Lazy
  public Map<String, String> vertexToEdgeColumnMapping() {
    return columnMappings().stream()
        .collect(
            ImmutableMap.toImmutableMap(
                ColumnMappingMetadata::vertexColumn, ColumnMappingMetadata::edgeColumn));
  }

  /** Edge table column to vertex table column. */
  @Value.Lazy
  public Map<String, String> edgeToVertexColumnMapping() {
    return columnMappings().stream()
        .collect(
            ImmutableMap.toImmutableMap(
                ColumnMappingMetadata::edgeColumn, ColumnMappingMetadata::vertexColumn));
  }

  private ImmutableList<Column> columnsOfKind(Column.Kind kind) {
    return columns().stream().filter(c -> c.kind() == kind).collect(ImmutableList.toImmutableList());
  }

  public static VertexMappingMetadata create(String vertexTableName, List<Column> columns) {
    return ImmutableVertexMappingMetadata.builder()
        .vertexTableName(vertexTableName)
        .columns(columns)
        .build();
  }
}
